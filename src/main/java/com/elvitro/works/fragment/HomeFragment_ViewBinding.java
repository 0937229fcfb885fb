/*
 * Binds twenty-two views of HomeFragment's layout to fields of that fragment and clears them on
 * unbind. The constructor receives the fragment and the root view of its inflated layout, resolves
 * each id under that root, checks the view's class and stores it. The lookups mix this app's own
 * widget classes with platform layouts, a RecyclerView and an ObservableScrollView. The fields are
 * valid only between construction and the single allowed call to unbind.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;
import com.elvitro.works.weight.ObservableScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null here means the bindings were
   * already cleared.
   */
  private HomeFragment target;

  /**
   * Must run on the main thread. The bound fields of HomeFragment have to be non-private, because
   * they are written directly from this class in the same package.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, naming the field from the quoted
    // text. Fields bound on earlier lines then remain set.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.ivBook, "field 'ivBook'", CustomizeImageView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", CustomizeTextView.class);
    target.ivLeftGo = Utils.findRequiredViewAsType(source, R.id.ivLeftGo, "field 'ivLeftGo'", CustomizeImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", CustomizeTextView.class);
    target.ivRightGo = Utils.findRequiredViewAsType(source, R.id.ivRightGo, "field 'ivRightGo'", CustomizeImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", CustomizeImageView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", CustomizeImageView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tvWorkNum, "field 'tvWorkNum'", CustomizeTextView.class);
    target.tvWorkDay = Utils.findRequiredViewAsType(source, R.id.tvWorkDay, "field 'tvWorkDay'", CustomizeTextView.class);
    target.tvWorkMoney = Utils.findRequiredViewAsType(source, R.id.tvWorkMoney, "field 'tvWorkMoney'", CustomizeTextView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", CustomizeTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // This id is read from androidx.transition's R class, not com.elvitro.works.R. The layout's view
    // must carry the id that class resolves to, and must be an ObservableScrollView or a subclass
    // of it.
    target.scrollView = Utils.findRequiredViewAsType(source, androidx.transition.R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    // The remaining lookups use this app's own ids again.
    target.flAdd = Utils.findRequiredViewAsType(source, R.id.flAdd, "field 'flAdd'", FrameLayout.class);
    target.rlSettingWork = Utils.findRequiredViewAsType(source, R.id.rlSettingWork, "field 'rlSettingWork'", RelativeLayout.class);
    target.tvWorkNumTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkNumTitle, "field 'tvWorkNumTitle'", CustomizeTextView.class);
    target.tvWorkDayTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkDayTitle, "field 'tvWorkDayTitle'", CustomizeTextView.class);
    target.tvWorkMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkMoneyTitle, "field 'tvWorkMoneyTitle'", CustomizeTextView.class);
    // The two close layouts and the close image are plain platform widgets, so any view with those
    // ids that is a LinearLayout or ImageView, or a subclass, passes the type check.
    target.llCloseVip = Utils.findRequiredViewAsType(source, R.id.llCloseVip, "field 'llCloseVip'", LinearLayout.class);
    target.llCloseAd = Utils.findRequiredViewAsType(source, R.id.llCloseAd, "field 'llCloseAd'", LinearLayout.class);
    target.ivCloseVip = Utils.findRequiredViewAsType(source, R.id.ivCloseVip, "field 'ivCloseVip'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call on the same instance ends here with an exception, since the line below has
    // already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including scrollView from the other R
    // class. A field added to one method must be added to the other.
    target.ivBook = null;
    target.tvBook = null;
    target.ivLeftGo = null;
    target.tvMonth = null;
    target.ivRightGo = null;
    target.ivSearch = null;
    target.ivCalendar = null;
    target.tvWorkNum = null;
    target.tvWorkDay = null;
    target.tvWorkMoney = null;
    target.tvSumMoney = null;
    target.rvList = null;
    target.llEmpty = null;
    target.scrollView = null;
    target.flAdd = null;
    target.rlSettingWork = null;
    target.tvWorkNumTitle = null;
    target.tvWorkDayTitle = null;
    target.tvWorkMoneyTitle = null;
    target.llCloseVip = null;
    target.llCloseAd = null;
    target.ivCloseVip = null;
  }
}
