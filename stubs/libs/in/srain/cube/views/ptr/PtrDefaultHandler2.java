// Stand-in for the load-more variant's PtrDefaultHandler2 (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A PtrHandler2 that allows a pull down at the content's top and a pull up at its bottom.
 */
public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    /**
     * True when the content cannot scroll up any further.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    /**
     * True when the content cannot scroll down any further.
     */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
