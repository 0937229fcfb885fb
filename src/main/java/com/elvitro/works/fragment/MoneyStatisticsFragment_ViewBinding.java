/*
 * Binds twenty views of MoneyStatisticsFragment's layout to fields of that fragment and clears
 * them in unbind. Apart from a leading text view and a trailing RoundProgressBar, the views come
 * in four groups, each binding a text view, an image view, a LinearLayout and a RecyclerView under
 * a shared suffix. Each lookup checks that the id exists under the given root and has the stated
 * class. The fields can be used only between construction and the single allowed unbind.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.RoundProgressBar;

public class MoneyStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it and treats an existing null as a repeated call.
   */
  private MoneyStatisticsFragment target;

  /**
   * Must run on the main thread. Fields are assigned directly, so they must be non-private in
   * MoneyStatisticsFragment.
   */
  @UiThread
  public MoneyStatisticsFragment_ViewBinding(MoneyStatisticsFragment target, View source) {
    this.target = target;

    // If any lookup throws, fields assigned before it stay set and later ones stay untouched.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvJibenMoney = Utils.findRequiredViewAsType(source, R.id.tvJibenMoney, "field 'tvJibenMoney'", TextView.class);
    target.ivJibenMoney = Utils.findRequiredViewAsType(source, R.id.ivJibenMoney, "field 'ivJibenMoney'", ImageView.class);
    target.llJibenMoney = Utils.findRequiredViewAsType(source, R.id.llJibenMoney, "field 'llJibenMoney'", LinearLayout.class);
    // Each group has this shape: tv, iv, ll and rv with the same suffix. The Subsidy group and the
    // first Buckle group also bind a tvAdd view.
    target.rvJibenMoney = Utils.findRequiredViewAsType(source, R.id.rvJibenMoney, "field 'rvJibenMoney'", RecyclerView.class);
    target.tvJibenSubsidy = Utils.findRequiredViewAsType(source, R.id.tvJibenSubsidy, "field 'tvJibenSubsidy'", TextView.class);
    target.ivJibenSubsidy = Utils.findRequiredViewAsType(source, R.id.ivJibenSubsidy, "field 'ivJibenSubsidy'", ImageView.class);
    target.llJibenSubsidy = Utils.findRequiredViewAsType(source, R.id.llJibenSubsidy, "field 'llJibenSubsidy'", LinearLayout.class);
    target.rvJibenSubsidy = Utils.findRequiredViewAsType(source, R.id.rvJibenSubsidy, "field 'rvJibenSubsidy'", RecyclerView.class);
    target.tvAddJibenSubsidy = Utils.findRequiredViewAsType(source, R.id.tvAddJibenSubsidy, "field 'tvAddJibenSubsidy'", TextView.class);
    target.tvJibenBuckle = Utils.findRequiredViewAsType(source, R.id.tvJibenBuckle, "field 'tvJibenBuckle'", TextView.class);
    target.ivJibenBuckle = Utils.findRequiredViewAsType(source, R.id.ivJibenBuckle, "field 'ivJibenBuckle'", ImageView.class);
    target.llJibenBuckle = Utils.findRequiredViewAsType(source, R.id.llJibenBuckle, "field 'llJibenBuckle'", LinearLayout.class);
    target.rvJibenBuckle = Utils.findRequiredViewAsType(source, R.id.rvJibenBuckle, "field 'rvJibenBuckle'", RecyclerView.class);
    target.tvAddJibenBuckle = Utils.findRequiredViewAsType(source, R.id.tvAddJibenBuckle, "field 'tvAddJibenBuckle'", TextView.class);
    target.tvOtherBuckle = Utils.findRequiredViewAsType(source, R.id.tvOtherBuckle, "field 'tvOtherBuckle'", TextView.class);
    target.ivOtherBuckle = Utils.findRequiredViewAsType(source, R.id.ivOtherBuckle, "field 'ivOtherBuckle'", ImageView.class);
    target.llOtherBuckle = Utils.findRequiredViewAsType(source, R.id.llOtherBuckle, "field 'llOtherBuckle'", LinearLayout.class);
    target.rvOtherBuckle = Utils.findRequiredViewAsType(source, R.id.rvOtherBuckle, "field 'rvOtherBuckle'", RecyclerView.class);
    // The only custom widget in this binding. The view with this id must be a RoundProgressBar or
    // a subclass of it.
    target.rpProgress = Utils.findRequiredViewAsType(source, R.id.rpProgress, "field 'rpProgress'", RoundProgressBar.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoneyStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any second call.
    this.target = null;

    // Mirrors the constructor field for field; a field added to one method and not the other stays
    // bound after unbind.
    target.tvMoney = null;
    target.tvJibenMoney = null;
    target.ivJibenMoney = null;
    target.llJibenMoney = null;
    target.rvJibenMoney = null;
    target.tvJibenSubsidy = null;
    target.ivJibenSubsidy = null;
    target.llJibenSubsidy = null;
    target.rvJibenSubsidy = null;
    target.tvAddJibenSubsidy = null;
    target.tvJibenBuckle = null;
    target.ivJibenBuckle = null;
    target.llJibenBuckle = null;
    target.rvJibenBuckle = null;
    target.tvAddJibenBuckle = null;
    target.tvOtherBuckle = null;
    target.ivOtherBuckle = null;
    target.llOtherBuckle = null;
    target.rvOtherBuckle = null;
    target.rpProgress = null;
  }
}
