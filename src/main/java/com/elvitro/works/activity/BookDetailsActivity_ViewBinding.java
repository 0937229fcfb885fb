/*
 * Attaches thirteen views from a root view to BookDetailsActivity: nine TextViews, an ImageView
 * back control, an AppCompatImageView, a RelativeLayout title bar and a LinearLayout at
 * ll_remarks. The constructor fills every field before it returns. unbind() sets each field back
 * to null and refuses a second call.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;

public class BookDetailsActivity_ViewBinding implements Unbinder {
  private BookDetailsActivity target;

  @UiThread
  public BookDetailsActivity_ViewBinding(BookDetailsActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Typed as AppCompatImageView, so the view at iv_book_img must be that class or a subclass, or
    // the lookup throws.
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    // tvEdit and tvDeleted are bound only as TextViews; this binder attaches no listeners to them
    // or to any other view.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tv_deleted, "field 'tvDeleted'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailsActivity target = this.target;
    // A null target means unbind() already ran. The IllegalStateException stops the fields from
    // being cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.ivBookImg = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvPlay = null;
    target.tvBookName = null;
    target.tvDate = null;
    target.tvRemarks = null;
    target.llRemarks = null;
    target.tvEdit = null;
    target.tvDeleted = null;
  }
}
