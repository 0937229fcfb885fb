/*
 * Binds sixteen views of CalendarActivity. They include a CalendarView and a CalendarLayout from
 * the com.haibin.calendarview library, a RecyclerView, and the app's CustomizeTextView and
 * CustomizeImageView widgets. The constructor resolves every id under the given root view and
 * assigns the typed result to the matching activity field. unbind() reverses this by nulling all
 * sixteen fields and its own target reference, after which the binder cannot be used again.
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

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared only by unbind().
   */
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.ivMonth = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'ivMonth'", CustomizeImageView.class);
    target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
    // Bound as a plain ImageView, so an ImageButton in the layout also passes the check, since
    // ImageButton extends ImageView.
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // calendarView and calendarLayout use camel-case ids, unlike the snake-case ids around them.
    // Renaming either id in the layout means changing it here too.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // Three text fields use CustomizeTextView rather than TextView, and the class check requires
    // that class or a subclass at each id.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CustomizeTextView.class);
    target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", CustomizeTextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", CustomizeTextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later call hits the guard above and throws.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.ivMonth = null;
    target.llActionTitle = null;
    target.ibCalendar = null;
    target.tvCurrentDay = null;
    target.flCurrent = null;
    target.ivAdd = null;
    target.rlTitle = null;
    target.calendarView = null;
    target.tvDate = null;
    target.tvExpenditure = null;
    target.tvIncome = null;
    target.llDate = null;
    target.recyclerView = null;
    target.calendarLayout = null;
  }
}
