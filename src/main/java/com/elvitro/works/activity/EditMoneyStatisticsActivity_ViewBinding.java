/*
 * Binds fifteen views of EditMoneyStatisticsActivity and sets each back to null in unbind(). They
 * include two EditText inputs (et_money and et_hour), a Switch, several LinearLayout rows and a
 * hint TextView. Fourteen lookups check the view class, but vHour is fetched untyped as a View.
 * Any id missing from the root view stops construction with an IllegalStateException.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class EditMoneyStatisticsActivity_ViewBinding implements Unbinder {
  private EditMoneyStatisticsActivity target;

  @UiThread
  public EditMoneyStatisticsActivity_ViewBinding(EditMoneyStatisticsActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    // Checked against android.widget.Switch. An androidx SwitchCompat does not extend Switch, so
    // one at sw_checked would fail the type check.
    target.swChecked = Utils.findRequiredViewAsType(source, R.id.sw_checked, "field 'swChecked'", Switch.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.etHour = Utils.findRequiredViewAsType(source, R.id.et_hour, "field 'etHour'", EditText.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    // findRequiredView checks only that the id exists, not the view's class, so any widget at
    // v_hour binds as long as the field is typed View.
    target.vHour = Utils.findRequiredView(source, R.id.v_hour, "field 'vHour'");
    target.llHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMoneyStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes a repeat call throw rather than clear an
    // already-released activity.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvChecked = null;
    target.swChecked = null;
    target.tvHour = null;
    target.etHour = null;
    target.llLayout = null;
    target.tvSave = null;
    target.llChecked = null;
    target.vHour = null;
    target.llHour = null;
    target.tvHint = null;
  }
}
