/*
 * Binds ten views of EditPaySheetActivity and releases them in unbind(). They are the title
 * controls, a month row and its text, the EditTexts et_work_money, et_corporation and et_remark,
 * an image and its LinearLayout, and a CustomizeBtnView save button. Unlike most screens here, no
 * rl_title view is looked up, so the layout need not define that id.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class EditPaySheetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private EditPaySheetActivity target;

  @UiThread
  public EditPaySheetActivity_ViewBinding(EditPaySheetActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    // llMonth and tvMonth are separate required lookups, so the layout must define both ids.
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.etWorkMoney = Utils.findRequiredViewAsType(source, R.id.et_work_money, "field 'etWorkMoney'", EditText.class);
    target.etCorporation = Utils.findRequiredViewAsType(source, R.id.et_corporation, "field 'etCorporation'", EditText.class);
    // ivImg and llImg are likewise two required lookups, one typed ImageView and one LinearLayout.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPaySheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() finds null here and throws, because the first call cleared the reference.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.llMonth = null;
    target.tvMonth = null;
    target.etWorkMoney = null;
    target.etCorporation = null;
    target.ivImg = null;
    target.llImg = null;
    target.etRemark = null;
    target.tvSave = null;
  }
}
