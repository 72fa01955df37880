// Stand-in for the pull-to-refresh library's PtrClassicFrameLayout (in.srain.cube.views.ptr),
// written for this app.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A PtrFrameLayout with a built-in text header that shows the pull state and the time of the last
 * refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final ClassicHeader mHeader;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new ClassicHeader(context);
        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
    }

    /**
     * The last refresh time is kept per class of the given object, so each screen shows its own.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        mHeader.setLastUpdateKey(object.getClass().getName());
    }

    private static class ClassicHeader extends TextView implements PtrUIHandler {

        private static final String PREFS_NAME = "ptr_classic_last_update";
        private String mLastUpdateKey;

        ClassicHeader(Context context) {
            super(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setTextColor(Color.GRAY);
            showState("下拉刷新");
        }

        void setLastUpdateKey(String key) {
            mLastUpdateKey = key;
            showState("下拉刷新");
        }

        private SharedPreferences prefs() {
            return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        private void showState(String state) {
            long last = mLastUpdateKey == null ? 0 : prefs().getLong(mLastUpdateKey, 0);
            if (last > 0) {
                String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
                setText(state + "\n上次更新：" + time);
            } else {
                setText(state);
            }
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            showState("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            showState("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            showState("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            if (mLastUpdateKey != null) {
                prefs().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
            }
            showState("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // With pull-to-refresh off the refresh waits for the release, so say when it will start
            if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE || frame.isPullToRefresh()) {
                return;
            }
            boolean over = ptrIndicator.isOverOffsetToRefresh();
            boolean wasOver = ptrIndicator.getLastPosY() >= ptrIndicator.getOffsetToRefresh();
            if (over != wasOver) {
                showState(over ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
