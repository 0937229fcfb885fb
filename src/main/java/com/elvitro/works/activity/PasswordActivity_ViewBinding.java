/*
 * Connects PasswordActivity to its layout by finding views in a root view and storing them in the
 * activity's fields. It binds the title bar, the three password switches with their clickable
 * rows, a background container and vFingerprintPassword. PasswordActivity calls
 * ButterKnife.bind(this) in bindViews, which creates this binding. Its listeners and
 * getPasswordBean then rely on these fields being set. unbind sets them back to null.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bytedance.gromore.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private PasswordActivity target;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    // Each typed lookup throws with the quoted field name if its id is missing or the view has the
    // wrong class.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.swNumPassword = Utils.findRequiredViewAsType(source, R.id.sw_num_password, "field 'swNumPassword'", Switch.class);
    target.llNumPassword = Utils.findRequiredViewAsType(source, R.id.ll_num_password, "field 'llNumPassword'", LinearLayout.class);
    target.swGraphicPassword = Utils.findRequiredViewAsType(source, R.id.sw_graphic_password, "field 'swGraphicPassword'", Switch.class);
    target.llGraphicPassword = Utils.findRequiredViewAsType(source, R.id.ll_graphic_password, "field 'llGraphicPassword'", LinearLayout.class);
    target.swFingerprintPassword = Utils.findRequiredViewAsType(source, R.id.sw_fingerprint_password, "field 'swFingerprintPassword'", Switch.class);
    target.llFingerprintPassword = Utils.findRequiredViewAsType(source, R.id.ll_fingerprint_password, "field 'llFingerprintPassword'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    // findRequiredView skips the type check, so any View at this id is accepted.
    target.vFingerprintPassword = Utils.findRequiredView(source, R.id.v_fingerprint_password, "field 'vFingerprintPassword'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds this null and throws instead of nulling the fields twice.
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.swNumPassword = null;
    target.llNumPassword = null;
    target.swGraphicPassword = null;
    target.llGraphicPassword = null;
    target.swFingerprintPassword = null;
    target.llFingerprintPassword = null;
    target.background = null;
    target.vFingerprintPassword = null;
  }
}
