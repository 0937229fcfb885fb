/*
 * Connects six views found under a root view to the fields of AddAccountBookActivity and releases
 * them in unbind(). Each lookup throws if the id is absent or the view has another class. The
 * quoted field name is used only in that error message.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvitro.works.R;
import com.elvitro.works.weight.CustomizeBtnView;

public class AddAccountBookActivity_ViewBinding implements Unbinder {
  private AddAccountBookActivity target;

  @UiThread
  public AddAccountBookActivity_ViewBinding(AddAccountBookActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    // etInput is typed as EditText, so the activity reads the typed text straight from the field
    // with no cast.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.llBookType = Utils.findRequiredViewAsType(source, R.id.ll_book_type, "field 'llBookType'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", CustomizeBtnView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountBookActivity target = this.target;
    // Makes unbind() one-shot: the next line clears the reference, so a repeat call finds null
    // here and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.etInput = null;
    target.llBookType = null;
    target.rvList = null;
    target.tvSave = null;
    target.actionTitle = null;
  }
}
