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

import c.a;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

/**
 * Binds fifteen view fields of EditMoneyStatisticsActivity, including a Switch, money and hour
 * inputs with their labels, and a hint text.
 */
public class EditMoneyStatisticsActivity_ViewBinding implements Unbinder {
  private EditMoneyStatisticsActivity target;

  @UiThread
  public EditMoneyStatisticsActivity_ViewBinding(EditMoneyStatisticsActivity target, View source) {
    this.target = target;

    target.actionBack = a.c(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = a.c(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = a.c(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMoney = a.c(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = a.c(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvChecked = a.c(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.swChecked = a.c(source, R.id.sw_checked, "field 'swChecked'", Switch.class);
    target.tvHour = a.c(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.etHour = a.c(source, R.id.et_hour, "field 'etHour'", EditText.class);
    target.llLayout = a.c(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvSave = a.c(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
    target.llChecked = a.c(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    // vHour is the only field here bound through a.b, which takes no class argument. All the other
    // fields pass their type to a.c.
    target.vHour = a.b(source, R.id.v_hour, "field 'vHour'");
    target.llHour = a.c(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
    target.tvHint = a.c(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMoneyStatisticsActivity target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvChecked = null;
    target.swChecked = null;
    target.tvHour = null;
    target.etHour = null;
    target.llLayout = null;
    target.tvSave = null;
    target.llChecked = null;
    // vHour is cleared like the rest, even though it was bound differently.
    target.vHour = null;
    target.llHour = null;
    target.tvHint = null;
  }
}
