// Stand-in for the pull-to-refresh library's PtrIndicator (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

/**
 * How far the header or footer of a PtrFrameLayout is pulled out.
 */
public class PtrIndicator {

    private boolean mHeader = true;
    private int mCurrentPos;
    private int mLastPos;
    private int mOffsetToRefresh;

    /**
     * True while the header is the one pulled (pull down, refresh); false for the footer (pull up,
     * load more). Keeps its value until the next pull starts.
     */
    public boolean isHeader() {
        return mHeader;
    }

    /**
     * Distance in pixels the content is moved away from its place, never negative.
     */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    /**
     * Distance at which a release starts the refresh or load-more.
     */
    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    void setHeader(boolean header) {
        mHeader = header;
    }

    void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }
}
