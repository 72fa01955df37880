/*
 * Binds the fifteen views of a trade-record row holder by resource id, and clears them again. The
 * constructor finds each id under the source view, checks it against the expected widget type and
 * stores it in the holder's package-visible fields. unbind nulls those fields and drops the holder
 * reference, so it works once per instance.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class TradeRecordRecyclerAdapter$TradeRecordHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private TradeRecordRecyclerAdapter.TradeRecordHolder target;

  @UiThread
  public TradeRecordRecyclerAdapter$TradeRecordHolder_ViewBinding(TradeRecordRecyclerAdapter.TradeRecordHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent under source or the view
    // has another type; the quoted field name is used in that error message.
    target.tradeTitleTv = Utils.findRequiredViewAsType(source, R.id.trade_title_tv, "field 'tradeTitleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.oneTitleTv = Utils.findRequiredViewAsType(source, R.id.one_title_tv, "field 'oneTitleTv'", TextView.class);
    target.twoTitleTv = Utils.findRequiredViewAsType(source, R.id.two_title_tv, "field 'twoTitleTv'", TextView.class);
    target.threeTitleTv = Utils.findRequiredViewAsType(source, R.id.three_title_tv, "field 'threeTitleTv'", TextView.class);
    target.fourTitleTv = Utils.findRequiredViewAsType(source, R.id.four_title_tv, "field 'fourTitleTv'", TextView.class);
    target.fiveTitleTv = Utils.findRequiredViewAsType(source, R.id.five_title_tv, "field 'fiveTitleTv'", TextView.class);
    target.sixTitleTv = Utils.findRequiredViewAsType(source, R.id.six_title_tv, "field 'sixTitleTv'", TextView.class);
    target.oneContentTv = Utils.findRequiredViewAsType(source, R.id.one_content_tv, "field 'oneContentTv'", TextView.class);
    target.twoContentTv = Utils.findRequiredViewAsType(source, R.id.two_content_tv, "field 'twoContentTv'", TextView.class);
    target.threeContentTv = Utils.findRequiredViewAsType(source, R.id.three_content_tv, "field 'threeContentTv'", TextView.class);
    target.fourContentTv = Utils.findRequiredViewAsType(source, R.id.four_content_tv, "field 'fourContentTv'", TextView.class);
    target.fiveContentTv = Utils.findRequiredViewAsType(source, R.id.five_content_tv, "field 'fiveContentTv'", TextView.class);
    target.sixContentTv = Utils.findRequiredViewAsType(source, R.id.six_content_tv, "field 'sixContentTv'", TextView.class);
    // The only non-TextView binding: the container the adapter shows for buy records and hides for
    // sale records.
    target.extraPartLl = Utils.findRequiredViewAsType(source, R.id.extra_part_ll, "field 'extraPartLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordRecyclerAdapter.TradeRecordHolder target = this.target;
    // Copying to a local and clearing the field before nulling the views makes any later unbind
    // throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the holder's references to the row's views.
    target.tradeTitleTv = null;
    target.statusTv = null;
    target.oneTitleTv = null;
    target.twoTitleTv = null;
    target.threeTitleTv = null;
    target.fourTitleTv = null;
    target.fiveTitleTv = null;
    target.sixTitleTv = null;
    target.oneContentTv = null;
    target.twoContentTv = null;
    target.threeContentTv = null;
    target.fourContentTv = null;
    target.fiveContentTv = null;
    target.sixContentTv = null;
    target.extraPartLl = null;
  }
}
