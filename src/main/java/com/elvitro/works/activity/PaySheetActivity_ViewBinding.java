/*
 * Ties PaySheetActivity's view fields to the views in its layout and clears them again. The
 * constructor resolves nine ids inside source, checking each view's type. unbind nulls the same
 * nine fields. It may run only once, and it must follow the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.gromore.R;

public class PaySheetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as released.
   */
  private PaySheetActivity target;

  @UiThread
  public PaySheetActivity_ViewBinding(PaySheetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has the wrong type, and the quoted field name
    // appears in the message.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCut = Utils.findRequiredViewAsType(source, R.id.tv_cut, "field 'tvCut'", TextView.class);
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // rvList is bound as an androidx RecyclerView, so the layout must use that class for rv_list.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySheetActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the activity keeps no views after
    // unbind.
    target.actionBack = null;
    target.rlTitle = null;
    target.tvMoney = null;
    target.tvHint = null;
    target.tvCut = null;
    target.flAdd = null;
    target.tvAdd = null;
    target.rvList = null;
    target.llEmpty = null;
  }
}
