/*
 * Connects IDVerifyActivity's annotated view fields to views in its layout, and releases them
 * again. The one-argument constructor searches the activity's decor view, which holds the whole
 * content layout. The two-argument form fills every field by id and type. unbind clears the target
 * first and then sets each bound field to null, so the activity stops holding its views.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class IDVerifyActivity_ViewBinding implements Unbinder {
  private IDVerifyActivity target;

  @UiThread
  public IDVerifyActivity_ViewBinding(IDVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDVerifyActivity_ViewBinding(IDVerifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message, so the layout and the fields must stay in step.
    target.mTrueNameRl = Utils.findRequiredViewAsType(source, R.id.true_name_rl, "field 'mTrueNameRl'", RelativeLayout.class);
    target.mTrueNameTv = Utils.findRequiredViewAsType(source, R.id.true_name_tv, "field 'mTrueNameTv'", TextView.class);
    target.mIdCardTypeRl = Utils.findRequiredViewAsType(source, R.id.id_card_type_rl, "field 'mIdCardTypeRl'", RelativeLayout.class);
    target.mIdCardTypeTv = Utils.findRequiredViewAsType(source, R.id.id_card_type_tv, "field 'mIdCardTypeTv'", TextView.class);
    target.mIdCardNumRl = Utils.findRequiredViewAsType(source, R.id.id_card_num_rl, "field 'mIdCardNumRl'", RelativeLayout.class);
    target.mIdCardNumTv = Utils.findRequiredViewAsType(source, R.id.id_card_num_tv, "field 'mIdCardNumTv'", TextView.class);
    target.mAddIdCardFrontRl = Utils.findRequiredViewAsType(source, R.id.add_id_card_front_rl, "field 'mAddIdCardFrontRl'", RelativeLayout.class);
    target.mAddIdCardBehindRl = Utils.findRequiredViewAsType(source, R.id.add_id_card_behind_rl, "field 'mAddIdCardBehindRl'", RelativeLayout.class);
    target.mAddIdCardByHandRl = Utils.findRequiredViewAsType(source, R.id.add_id_card_by_hand_rl, "field 'mAddIdCardByHandRl'", RelativeLayout.class);
    target.mCertifyBtn = Utils.findRequiredViewAsType(source, R.id.certify_btn, "field 'mCertifyBtn'", Button.class);
    target.mFrontBgIv = Utils.findRequiredViewAsType(source, R.id.id_card_front_bg_img, "field 'mFrontBgIv'", ImageView.class);
    target.mFrontAddIv = Utils.findRequiredViewAsType(source, R.id.id_card_front_add_img, "field 'mFrontAddIv'", ImageView.class);
    target.mFrontTv = Utils.findRequiredViewAsType(source, R.id.id_card_front_tv, "field 'mFrontTv'", TextView.class);
    target.mBehindBgImg = Utils.findRequiredViewAsType(source, R.id.id_card_behind_bg_img, "field 'mBehindBgImg'", ImageView.class);
    target.mBehindAddImg = Utils.findRequiredViewAsType(source, R.id.id_card_behind_add_img, "field 'mBehindAddImg'", ImageView.class);
    target.mBehindTv = Utils.findRequiredViewAsType(source, R.id.id_card_behind_tv, "field 'mBehindTv'", TextView.class);
    target.mByHandBgImg = Utils.findRequiredViewAsType(source, R.id.id_card_by_hand_bg_img, "field 'mByHandBgImg'", ImageView.class);
    target.mByHandAddImg = Utils.findRequiredViewAsType(source, R.id.id_card_by_hand_add_img, "field 'mByHandAddImg'", ImageView.class);
    target.mByHandTv = Utils.findRequiredViewAsType(source, R.id.id_card_by_hand_tv, "field 'mByHandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDVerifyActivity target = this.target;
    // A null target means unbind already ran once, so a second call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing the fields is what makes any later unbind call
    // hit the check above.
    this.target = null;

    target.mTrueNameRl = null;
    target.mTrueNameTv = null;
    target.mIdCardTypeRl = null;
    target.mIdCardTypeTv = null;
    target.mIdCardNumRl = null;
    target.mIdCardNumTv = null;
    target.mAddIdCardFrontRl = null;
    target.mAddIdCardBehindRl = null;
    target.mAddIdCardByHandRl = null;
    target.mCertifyBtn = null;
    target.mFrontBgIv = null;
    target.mFrontAddIv = null;
    target.mFrontTv = null;
    target.mBehindBgImg = null;
    target.mBehindAddImg = null;
    target.mBehindTv = null;
    target.mByHandBgImg = null;
    target.mByHandAddImg = null;
    target.mByHandTv = null;
  }
}
