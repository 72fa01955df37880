// Stand-in for the pull-to-refresh library's PtrUIHandler (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

/**
 * Receives the state of a PtrFrameLayout to draw a header or footer. Every handler added with
 * addPtrUIHandler gets every call, for the header and for the footer alike; a handler finds out
 * which one moves from frame.getPtrIndicator().isHeader() (compare itself with
 * frame.getHeaderView() / frame.getFooterView()).
 */
public interface PtrUIHandler {

    /**
     * Back at rest: nothing pulled, nothing loading.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * A pull has started (or autoRefresh was called).
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The refresh or load-more has started.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * refreshComplete() was called; the view is closing.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The content moved. status is one of PtrFrameLayout.PTR_STATUS_*.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
