// Stand-in for the load-more variant's PtrHandler2 (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A PtrHandler that also handles pulling the footer up to load more.
 */
public interface PtrHandler2 extends PtrHandler {

    /**
     * Whether an upward drag may pull the footer out now (usually: content is at its bottom).
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /**
     * The footer was released past the load line.
     */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
