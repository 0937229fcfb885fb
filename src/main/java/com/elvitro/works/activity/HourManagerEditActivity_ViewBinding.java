/*
 * Finds the views of HourManagerEditActivity's form in a root view and writes them into the
 * activity's fields: name and amount inputs with their labels, a checked switch with its row and
 * hint, and a CustomizeBtnView save button. unbind nulls the same fields and drops the activity
 * reference. The pair is used once: bind in the constructor, clear in unbind, and a second unbind
 * throws.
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

public class HourManagerEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private HourManagerEditActivity target;

  @UiThread
  public HourManagerEditActivity_ViewBinding(HourManagerEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error carrying the quoted field name if the id is absent
    // from source or the view is not of the given class, so a layout mismatch fails at binding
    // time rather than at first use.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.swChecked = Utils.findRequiredViewAsType(source, R.id.sw_checked, "field 'swChecked'", Switch.class);
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
    target.tvCheckedHint = Utils.findRequiredViewAsType(source, R.id.tv_checked_hint, "field 'tvCheckedHint'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after the shared reference is
    // dropped; a second call finds null and throws.
    HourManagerEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.etName = null;
    target.etMoney = null;
    target.swChecked = null;
    target.llChecked = null;
    target.tvSave = null;
    target.tvCheckedHint = null;
    target.tvName = null;
    target.tvMoney = null;
  }
}
