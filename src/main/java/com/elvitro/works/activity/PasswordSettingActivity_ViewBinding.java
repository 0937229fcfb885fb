/*
 * Connects PasswordSettingActivity's view fields to the views in its layout and releases them
 * again. The constructor looks up each id inside source and assigns the view to the matching
 * field. unbind sets the same fields to null and may be called only once.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.gromore.R;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.lzj.pass.dialog.PayPassView;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from the constructor until unbind; a null here means the bindings have already
   * been cleared.
   */
  private PasswordSettingActivity target;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llFingerprintPassword = Utils.findRequiredViewAsType(source, R.id.ll_fingerprint_password, "field 'llFingerprintPassword'", LinearLayout.class);
    target.numPasswordView = Utils.findRequiredViewAsType(source, R.id.num_password_view, "field 'numPasswordView'", PayPassView.class);
    target.llFigurePassword = Utils.findRequiredViewAsType(source, R.id.ll_figure_password, "field 'llFigurePassword'", LinearLayout.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    // A layout without pattern_locker_view fails here, so all eight ids must exist in
    // activity_password_setting.
    target.patternLockerView = Utils.findRequiredViewAsType(source, R.id.pattern_locker_view, "field 'patternLockerView'", PatternLockerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is no longer held
    // even if a later step fails.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.llFingerprintPassword = null;
    target.numPasswordView = null;
    target.llFigurePassword = null;
    target.textMsg = null;
    target.patternLockerView = null;
  }
}
