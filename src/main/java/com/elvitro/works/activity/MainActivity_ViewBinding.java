/*
 * Binds MainActivity's navigation views from a root view into the activity's fields, plus the
 * NoScrollViewPager that holds the pages. For each of four sections named accounts, statistics,
 * profile and calendar it binds an icon, a label and a LinearLayout container. unbind clears every
 * one of those fields and the activity reference. Calling unbind twice throws
 * IllegalStateException.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.common.view.NoScrollViewPager;
import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Icons and labels are cast to CustomizeImageView and CustomizeTextView. A layout with a plain
    // ImageView or TextView at these ids makes the lookup fail with the quoted field name.
    target.ivAccounts = Utils.findRequiredViewAsType(source, R.id.iv_accounts, "field 'ivAccounts'", CustomizeImageView.class);
    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", CustomizeTextView.class);
    target.layAccounts = Utils.findRequiredViewAsType(source, R.id.lay_accounts, "field 'layAccounts'", LinearLayout.class);
    target.ivStatistics = Utils.findRequiredViewAsType(source, R.id.iv_statistics, "field 'ivStatistics'", CustomizeImageView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", CustomizeTextView.class);
    target.layStatistics = Utils.findRequiredViewAsType(source, R.id.lay_statistics, "field 'layStatistics'", LinearLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CustomizeImageView.class);
    target.layProfile = Utils.findRequiredViewAsType(source, R.id.lay_profile, "field 'layProfile'", LinearLayout.class);
    // The pager is looked up by the id noScrollViewPager, spelled like its field rather than in
    // the underscore style of the other ids.
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", CustomizeTextView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", CustomizeImageView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", CustomizeTextView.class);
    target.layCalendar = Utils.findRequiredViewAsType(source, R.id.lay_calendar, "field 'layCalendar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the activity no longer holds any of
    // these views after unbind.
    target.ivAccounts = null;
    target.tvAccounts = null;
    target.layAccounts = null;
    target.ivStatistics = null;
    target.tvStatistics = null;
    target.layStatistics = null;
    target.ivProfile = null;
    target.layProfile = null;
    target.noScrollViewPager = null;
    target.tvProfile = null;
    target.ivCalendar = null;
    target.tvCalendar = null;
    target.layCalendar = null;
  }
}
