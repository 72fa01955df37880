// Stand-in for the pull-to-refresh library's PtrDefaultHandler (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A PtrHandler that allows a pull down whenever the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content cannot scroll up any further.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
