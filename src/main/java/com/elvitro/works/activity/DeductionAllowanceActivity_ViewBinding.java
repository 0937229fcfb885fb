/*
 * Binds seven views of DeductionAllowanceActivity: the title controls, a RecyclerView, an add area
 * bound twice (as the FrameLayout fl_add and the ImageView iv_add) and a CustomizeBtnView save
 * button. Construction assigns each view from the root view. unbind() releases them all and may be
 * called only once.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class DeductionAllowanceActivity_ViewBinding implements Unbinder {
  private DeductionAllowanceActivity target;

  @UiThread
  public DeductionAllowanceActivity_ViewBinding(DeductionAllowanceActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // flAdd and ivAdd are separate required lookups, so removing either id from the layout makes
    // the constructor throw.
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionAllowanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are nulled makes any later unbind() fail at the
    // check above.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.rvList = null;
    target.flAdd = null;
    target.ivAdd = null;
    target.tvSave = null;
  }
}
