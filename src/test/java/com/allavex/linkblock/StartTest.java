/*
 * Checks that a cold start lands on MainActivity with the project fragment first, fills the
 * project list and colours the project tab label in the theme colour.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.fragment.ProjectFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void appStartsOnTheProjectTab() throws Exception {
        Activity activity = startApp();
        assertTrue(activity instanceof MainActivity);
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0)
                instanceof ProjectFragment);
        RecyclerView list = activity.findViewById(R.id.project_rv);
        // The list fills asynchronously, so the test waits for at least one item before checking
        // the tab colour.
        waitUntil("projects", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(activity.getResources().getColor(R.color.main_theme_color),
                ((android.widget.TextView) activity.findViewById(R.id.project_tab_tv)).getCurrentTextColor());
    }
}
