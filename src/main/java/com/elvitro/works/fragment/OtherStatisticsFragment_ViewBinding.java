/*
 * Binds seven views of OtherStatisticsFragment's layout to fields of that fragment and clears them
 * in unbind. Ids such as llJibenMoney also appear in other bindings, but each lookup searches only
 * under the source view passed in, so they do not clash.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeTextView;

public class OtherStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as cleared.
   */
  private OtherStatisticsFragment target;

  /**
   * Must run on the main thread, with source being the inflated root of this fragment's layout.
   */
  @UiThread
  public OtherStatisticsFragment_ViewBinding(OtherStatisticsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the message names the field.
    target.tvWorkZao = Utils.findRequiredViewAsType(source, R.id.tvWorkZao, "field 'tvWorkZao'", CustomizeTextView.class);
    target.tvWorkZhong = Utils.findRequiredViewAsType(source, R.id.tvWorkZhong, "field 'tvWorkZhong'", CustomizeTextView.class);
    target.tvWorkWan = Utils.findRequiredViewAsType(source, R.id.tvWorkWan, "field 'tvWorkWan'", CustomizeTextView.class);
    target.tvWorkBai = Utils.findRequiredViewAsType(source, R.id.tvWorkBai, "field 'tvWorkBai'", CustomizeTextView.class);
    target.tvWorkYe = Utils.findRequiredViewAsType(source, R.id.tvWorkYe, "field 'tvWorkYe'", CustomizeTextView.class);
    target.llJibenMoney = Utils.findRequiredViewAsType(source, R.id.llJibenMoney, "field 'llJibenMoney'", LinearLayout.class);
    target.rvHolidayTime = Utils.findRequiredViewAsType(source, R.id.rvHolidayTime, "field 'rvHolidayTime'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    OtherStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call throws.
    this.target = null;

    target.tvWorkZao = null;
    target.tvWorkZhong = null;
    target.tvWorkWan = null;
    target.tvWorkBai = null;
    target.tvWorkYe = null;
    target.llJibenMoney = null;
    target.rvHolidayTime = null;
  }
}
