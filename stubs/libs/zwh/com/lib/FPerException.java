// Stand-in for the fingerprint library's FPerException (zwh.com.lib), written for this app.
package zwh.com.lib;

/**
 * Why a fingerprint scan ended. Codes below 100 are the system's authentication error codes.
 */
public class FPerException extends RuntimeException {

    // The device has no fingerprint reader
    public static final int HARDWARE_MISSING = 101;
    // No fingerprint is enrolled in the system settings
    public static final int NO_FINGERPRINTS = 102;

    private final int mCode;

    public FPerException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * The text to show the user.
     */
    public String getDisplayMessage() {
        switch (mCode) {
            case HARDWARE_MISSING:
                return "当前设备不支持指纹识别";
            case NO_FINGERPRINTS:
                return "请先在系统设置中录入指纹";
            default:
                return getMessage() == null ? "指纹识别出错" : getMessage();
        }
    }
}
