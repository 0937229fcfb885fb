/*
 * Binds five views of StatisticsFragment's layout, including a TabLayout and a ViewPager, to
 * fields of that fragment and nulls them in unbind. The constructor checks each id and its class
 * under the given root, and unbind may run once.
 */
package com.elvitro.works.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind to block a repeated call.
   */
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // These three ids recur in other bindings; each lookup is limited to the source view passed in
    // here.
    target.ivLeftGo = Utils.findRequiredViewAsType(source, R.id.ivLeftGo, "field 'ivLeftGo'", CustomizeImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", CustomizeTextView.class);
    target.ivRightGo = Utils.findRequiredViewAsType(source, R.id.ivRightGo, "field 'ivRightGo'", CustomizeImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call fails the check above.
    this.target = null;

    target.ivLeftGo = null;
    target.tvMonth = null;
    target.ivRightGo = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
