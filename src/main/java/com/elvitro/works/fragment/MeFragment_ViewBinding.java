/*
 * Binds fourteen views of MeFragment's layout, all platform widget types, to fields of that
 * fragment and nulls them again in unbind. The constructor resolves each id under the given root
 * view and checks its class before assigning it. After unbind the fragment holds no reference to
 * these views, and a further unbind throws.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.works.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to reject a repeated call.
   */
  private MeFragment target;

  /**
   * Must run on the main thread, after the layout holding these ids has been inflated into source.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // The layout id is action_title while the field is actionTitle. The quoted text names the
    // field, so an error message refers to actionTitle.
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.llMoneySetting = Utils.findRequiredViewAsType(source, R.id.llMoneySetting, "field 'llMoneySetting'", LinearLayout.class);
    target.llInstitution = Utils.findRequiredViewAsType(source, R.id.llInstitution, "field 'llInstitution'", LinearLayout.class);
    target.llPaySheet = Utils.findRequiredViewAsType(source, R.id.llPaySheet, "field 'llPaySheet'", LinearLayout.class);
    target.llSubsidySetting = Utils.findRequiredViewAsType(source, R.id.llSubsidySetting, "field 'llSubsidySetting'", LinearLayout.class);
    target.llBuckleSetting = Utils.findRequiredViewAsType(source, R.id.llBuckleSetting, "field 'llBuckleSetting'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    target.tvMoneySetting = Utils.findRequiredViewAsType(source, R.id.tvMoneySetting, "field 'tvMoneySetting'", TextView.class);
    target.llExcel = Utils.findRequiredViewAsType(source, R.id.llExcel, "field 'llExcel'", LinearLayout.class);
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.flAdd, "field 'flAdd'", FrameLayout.class);
    target.llMe = Utils.findRequiredViewAsType(source, R.id.llMe, "field 'llMe'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails on the null check.
    this.target = null;

    // Each field bound in the constructor is reset here, so the two lists must be kept in step.
    target.actionTitle = null;
    target.rlTitle = null;
    target.llMoneySetting = null;
    target.llInstitution = null;
    target.llPaySheet = null;
    target.llSubsidySetting = null;
    target.llBuckleSetting = null;
    target.llSetting = null;
    target.tvMoneySetting = null;
    target.llExcel = null;
    target.flAdd = null;
    target.llMe = null;
    target.tvUserName = null;
    target.llVip = null;
  }
}
