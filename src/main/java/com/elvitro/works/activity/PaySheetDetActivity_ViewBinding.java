/*
 * Fills PaySheetDetActivity's fourteen view fields from its layout and releases them on unbind.
 * Each lookup in the constructor requires the id to exist and the view to have the stated class.
 * unbind checks that it has not run before, drops the target and then nulls every field it had
 * set.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.gromore.R;
import com.elvitro.works.weight.ZoomImageView;

public class PaySheetDetActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards signals that the bindings are cleared.
   */
  private PaySheetDetActivity target;

  @UiThread
  public PaySheetDetActivity_ViewBinding(PaySheetDetActivity target, View source) {
    this.target = target;

    // The lookup throws if action_back is missing or not an ImageView; the quoted name identifies
    // the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvCorporation = Utils.findRequiredViewAsType(source, R.id.tv_corporation, "field 'tvCorporation'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tv_deleted, "field 'tvDeleted'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // iv_scale_img must be a ZoomImageView, and a plain ImageView there fails the type check.
    target.ivScaleImg = Utils.findRequiredViewAsType(source, R.id.iv_scale_img, "field 'ivScaleImg'", ZoomImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // fl_scale_img is bound as a FrameLayout, separately from ivScaleImg.
    target.flScaleImg = Utils.findRequiredViewAsType(source, R.id.fl_scale_img, "field 'flScaleImg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySheetDetActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order in which they were bound.
    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.tvMoney = null;
    target.tvHint = null;
    target.ivImg = null;
    target.llEmpty = null;
    target.tvCorporation = null;
    target.tvRemarks = null;
    target.tvDeleted = null;
    target.tvEdit = null;
    target.ivScaleImg = null;
    target.ivClose = null;
    target.flScaleImg = null;
  }
}
