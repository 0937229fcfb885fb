/*
 * Wires five views of CategoryManagerActivity into its fields and clears them in unbind(): a back
 * ImageView, a TabLayout, a title RelativeLayout, a RecyclerView and a LinearLayout at ll_add.
 * Every lookup is required, so the same root view must contain all five ids.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvitro.works.R;

public class CategoryManagerActivity_ViewBinding implements Unbinder {
  private CategoryManagerActivity target;

  @UiThread
  public CategoryManagerActivity_ViewBinding(CategoryManagerActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // llAdd is bound as a LinearLayout, so the activity field must be declared as LinearLayout or
    // a supertype for this assignment to compile.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryManagerActivity target = this.target;
    // Guards against a double unbind(). The reference is nulled right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.mTabLayout = null;
    target.rlTitle = null;
    target.rvList = null;
    target.llAdd = null;
  }
}
