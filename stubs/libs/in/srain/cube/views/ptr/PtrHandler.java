// Stand-in for the pull-to-refresh library's PtrHandler (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * What a PtrFrameLayout asks before a pull down, and tells when a refresh starts.
 */
public interface PtrHandler {

    /**
     * Whether a downward drag may pull the header out now (usually: content is at its top).
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * The header was released past the refresh line, or autoRefresh was called.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
