/*
 * Fills the fourteen view fields of BasicPayActivity from a root view and sets them back to null
 * on unbind(). Most are EditText inputs: two month amount fields and, for each of normal, week and
 * holiday, a multiple field and a result field. The rest are the title controls, a date row and a
 * save button. Lookups run in the listed order on the UI thread. If an id is missing, the
 * constructor throws part-way and the fields already assigned stay set.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class BasicPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private BasicPayActivity target;

  @UiThread
  public BasicPayActivity_ViewBinding(BasicPayActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etMonthMoney = Utils.findRequiredViewAsType(source, R.id.et_month_money, "field 'etMonthMoney'", EditText.class);
    target.etMonthHourMoney = Utils.findRequiredViewAsType(source, R.id.et_month_hour_money, "field 'etMonthHourMoney'", EditText.class);
    // Each of the three rates binds a multiple field and a result field, and both are EditText, so
    // the result view has the same input type as the multiple.
    target.etNormalMultiple = Utils.findRequiredViewAsType(source, R.id.et_normal_multiple, "field 'etNormalMultiple'", EditText.class);
    target.etNormalResult = Utils.findRequiredViewAsType(source, R.id.et_normal_result, "field 'etNormalResult'", EditText.class);
    target.etWeekMultiple = Utils.findRequiredViewAsType(source, R.id.et_week_multiple, "field 'etWeekMultiple'", EditText.class);
    target.etWeekResult = Utils.findRequiredViewAsType(source, R.id.et_week_result, "field 'etWeekResult'", EditText.class);
    target.etHolidayMultiple = Utils.findRequiredViewAsType(source, R.id.et_holiday_multiple, "field 'etHolidayMultiple'", EditText.class);
    target.etHolidayResult = Utils.findRequiredViewAsType(source, R.id.et_holiday_result, "field 'etHolidayResult'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    // tvSave uses the app's CustomizeBtnView class, and the type check throws if the layout puts a
    // different view class at tv_save.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder stops holding the activity. The fields are then
    // nulled in the same order they were bound.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.etMonthMoney = null;
    target.etMonthHourMoney = null;
    target.etNormalMultiple = null;
    target.etNormalResult = null;
    target.etWeekMultiple = null;
    target.etWeekResult = null;
    target.etHolidayMultiple = null;
    target.etHolidayResult = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvSave = null;
  }
}
