/*
 * Binds five views of an AccountBookActivity layout to the activity's fields and later clears
 * them. The constructor looks up each view by resource id under the given root view, checks its
 * class and stores it in the matching activity field. unbind() sets the same fields to null and
 * drops its own reference, so it must follow construction and may run only once.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class AccountBookActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(), then becomes null; that null is how a
   * second unbind() call is detected.
   */
  private AccountBookActivity target;

  @UiThread
  public AccountBookActivity_ViewBinding(AccountBookActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.rvList = null;
    target.ivAdd = null;
    target.tvSave = null;
    target.actionTitle = null;
  }
}
