/*
 * Looks up fifteen views of CalendarFragment's layout by id and writes each into a field of that
 * fragment, then sets them all back to null on unbind. The constructor takes the fragment and the
 * root view of its inflated layout. Each lookup checks that the id exists under that root and that
 * the view has the stated class, so a mismatched layout fails here with an exception instead of
 * later as a null or a bad cast. The fields can be read only between construction and unbind, and
 * unbind may run once per instance.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this instance fills; it becomes null in unbind, which is how a second
   * unbind is detected.
   */
  private CalendarFragment target;

  /**
   * Must run on the main thread. Fields are assigned directly on the fragment, so every bound
   * field there has to be non-private and visible from this package.
   */
  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message. If a later lookup throws, the
    // fields assigned before it stay set on the fragment.
    target.ivLeftGo = Utils.findRequiredViewAsType(source, R.id.ivLeftGo, "field 'ivLeftGo'", CustomizeImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", CustomizeTextView.class);
    target.ivRightGo = Utils.findRequiredViewAsType(source, R.id.ivRightGo, "field 'ivRightGo'", CustomizeImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", CustomizeImageView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", CustomizeImageView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tvWorkNum, "field 'tvWorkNum'", CustomizeTextView.class);
    target.tvWorkDay = Utils.findRequiredViewAsType(source, R.id.tvWorkDay, "field 'tvWorkDay'", CustomizeTextView.class);
    target.tvWorkMoney = Utils.findRequiredViewAsType(source, R.id.tvWorkMoney, "field 'tvWorkMoney'", CustomizeTextView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", CustomizeTextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvWorkNumTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkNumTitle, "field 'tvWorkNumTitle'", CustomizeTextView.class);
    target.tvWorkDayTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkDayTitle, "field 'tvWorkDayTitle'", CustomizeTextView.class);
    target.tvWorkMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkMoneyTitle, "field 'tvWorkMoneyTitle'", CustomizeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.flAdd, "field 'flAdd'", FrameLayout.class);
  }

  /**
   * Any subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call trips the check above instead of running
    // again.
    this.target = null;

    // After this the fragment holds none of these views, so code that reads them after unbind sees
    // null.
    target.ivLeftGo = null;
    target.tvMonth = null;
    target.ivRightGo = null;
    target.ivSearch = null;
    target.ivCalendar = null;
    target.tvWorkNum = null;
    target.tvWorkDay = null;
    target.tvWorkMoney = null;
    target.tvSumMoney = null;
    target.calendarView = null;
    target.tvWorkNumTitle = null;
    target.tvWorkDayTitle = null;
    target.tvWorkMoneyTitle = null;
    target.recyclerView = null;
    target.flAdd = null;
  }
}
