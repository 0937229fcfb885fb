/*
 * Binds sixteen views of WorkStatisticsFragment's layout to fields of that fragment and clears
 * them in unbind. Besides this app's text views, a RecyclerView and LinearLayouts, it binds a
 * LineChart and two PieCharts from the charting library. The constructor resolves each id under
 * the given root and checks its class before assigning. The fields can be used only between
 * construction and the one allowed unbind.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeTextView;

public class WorkStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to reject a repeated call.
   */
  private WorkStatisticsFragment target;

  /**
   * Must run on the main thread. Because fields are written directly, the bound fields of
   * WorkStatisticsFragment must be non-private.
   */
  @UiThread
  public WorkStatisticsFragment_ViewBinding(WorkStatisticsFragment target, View source) {
    this.target = target;

    // If a lookup throws, fields assigned on earlier lines stay set on the fragment.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", CustomizeTextView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tvWorkNum, "field 'tvWorkNum'", CustomizeTextView.class);
    target.tvWorkDay = Utils.findRequiredViewAsType(source, R.id.tvWorkDay, "field 'tvWorkDay'", CustomizeTextView.class);
    target.tvWorkMoney = Utils.findRequiredViewAsType(source, R.id.tvWorkMoney, "field 'tvWorkMoney'", CustomizeTextView.class);
    target.tvWorkNumTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkNumTitle, "field 'tvWorkNumTitle'", CustomizeTextView.class);
    target.tvSumTitle = Utils.findRequiredViewAsType(source, R.id.tvSumTitle, "field 'tvSumTitle'", CustomizeTextView.class);
    target.tvWorkDayTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkDayTitle, "field 'tvWorkDayTitle'", CustomizeTextView.class);
    target.tvWorkMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkMoneyTitle, "field 'tvWorkMoneyTitle'", CustomizeTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", CustomizeTextView.class);
    // The chart views in the layout must be of the charting library's LineChart and PieChart
    // classes or their subclasses, or the type check throws.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.llTitle1, "field 'llTitle1'", LinearLayout.class);
    target.pieChart1 = Utils.findRequiredViewAsType(source, R.id.pieChart1, "field 'pieChart1'", PieChart.class);
    target.pieChart2 = Utils.findRequiredViewAsType(source, R.id.pieChart2, "field 'pieChart2'", PieChart.class);
    target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.llTitle2, "field 'llTitle2'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails on the check above.
    this.target = null;

    // Mirrors the constructor one field at a time; a binding added there must also be nulled here.
    target.tvMonth = null;
    target.tvWorkNum = null;
    target.tvWorkDay = null;
    target.tvWorkMoney = null;
    target.tvWorkNumTitle = null;
    target.tvSumTitle = null;
    target.tvWorkDayTitle = null;
    target.tvWorkMoneyTitle = null;
    target.rvList = null;
    target.llEmpty = null;
    target.tvTitle1 = null;
    target.lineChart = null;
    target.llTitle1 = null;
    target.pieChart1 = null;
    target.pieChart2 = null;
    target.llTitle2 = null;
  }
}
