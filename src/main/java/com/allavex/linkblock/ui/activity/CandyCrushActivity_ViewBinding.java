/*
 * Fills and clears CandyCrushActivity's panel field and wires the swap button. The two-argument
 * constructor looks up game_pl and swap_btn and fails if either is missing. It also attaches a
 * debouncing listener that calls swap. unbind nulls the panel and the target, and detaches that
 * listener from the kept button reference. A repeated unbind throws IllegalStateException.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.PanelLayout;

public class CandyCrushActivity_ViewBinding implements Unbinder {
  private CandyCrushActivity target;

  /**
   * Keeps the swap button so unbind can remove its click listener later.
   */
  private View view2131165679;

  @UiThread
  public CandyCrushActivity_ViewBinding(CandyCrushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CandyCrushActivity_ViewBinding(final CandyCrushActivity target, View source) {
    this.target = target;

    View view;
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.game_pl, "field 'panelLayout'", PanelLayout.class);
    view = Utils.findRequiredView(source, R.id.swap_btn, "method 'swap'");
    view2131165679 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // finished, so rapid repeated taps call swap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CandyCrushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelLayout = null;

    // Removing the listener breaks the link from the button back to the activity held in the inner
    // listener.
    view2131165679.setOnClickListener(null);
    view2131165679 = null;
  }
}
