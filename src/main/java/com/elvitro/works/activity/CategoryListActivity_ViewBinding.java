/*
 * Looks up five views for CategoryListActivity, including a Material TabLayout and the app's
 * CalculationView, stores them in the activity's fields, and nulls them in unbind(). A missing id
 * or a mismatched view class makes the constructor throw an IllegalStateException that names the
 * quoted field.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvitro.works.R;
import com.elvitro.works.weight.CalculationView;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // calView is typed as CalculationView, so the view at cal_view must be that class or a
    // subclass.
    target.calView = Utils.findRequiredViewAsType(source, R.id.cal_view, "field 'calView'", CalculationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    // A second unbind() call fails here, because the first call set the reference to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.mTabLayout = null;
    target.rlTitle = null;
    target.rvList = null;
    target.calView = null;
  }
}
