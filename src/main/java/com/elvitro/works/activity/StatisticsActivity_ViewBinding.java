/*
 * Binds StatisticsActivity's title bar, radio controls and list to their views and releases them.
 * The constructor looks up seven ids inside source and checks the class of each. unbind may run
 * once and nulls the same seven fields.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.gromore.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind sets it to null to mark the bindings cleared.
   */
  private StatisticsActivity target;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // rb_money and rb_time must be RadioButtons, and rb_group must be a RadioGroup, or the lookup
    // throws with the quoted field name.
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", RadioButton.class);
    target.rbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'rbTime'", RadioButton.class);
    target.rbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rbGroup'", RadioGroup.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field bound in the constructor so the activity holds no views afterwards.
    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.rbMoney = null;
    target.rbTime = null;
    target.rbGroup = null;
    target.rvList = null;
  }
}
