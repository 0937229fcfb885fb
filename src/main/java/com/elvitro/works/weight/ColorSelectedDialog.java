/*
 * Lets the user pick one of three text color schemes for expenditure and income amounts. The
 * current choice is read from the stored config when the dialog is built. Checking another radio
 * button writes both colors and the position to that config, saves it, posts it on EventBus, tells
 * the optional listener and dismisses. The window is dimmed while shown and undimmed on dismiss.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvitro.common.util.DialogUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;

import org.greenrobot.eventbus.EventBus;

public class ColorSelectedDialog extends Dialog  {

	private RadioGroup rb_group;
	private OnClickListener onDialogClickListener;
	ConfigBean configBean;
	int selectedColorPos;

	public ColorSelectedDialog(Context context) {
		super(context, 0);
		initDialog(null,null);
	}

	public ColorSelectedDialog(Context context,String title,
							   OnClickListener onDialogClickListener) {
		super(context, 0);
		initDialog(title, onDialogClickListener);
	}

	private void initDialog(String title, OnClickListener onDialogClickListener) {

		this.onDialogClickListener = onDialogClickListener;
		configBean = DataBean.getConfigModel();
		selectedColorPos = configBean.getSelectedColorPos();

		DialogUtil.adjustDialogLayout(this,false,false);
		DialogUtil.setGravity(this, Gravity.CENTER);
		setContentView(R.layout.dialog_color_selected);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		rb_group = findViewById(R.id.rb_group);
		// The stored position is used as the child index, so the group's children must be
		// RadioButtons in the order 0, 1, 2 that the listener below assigns.
		RadioButton rb_button = (RadioButton) rb_group.getChildAt(selectedColorPos);
		// Checked before the listener is attached below, so the initial selection does not save or
		// dismiss.
		rb_button.setChecked(true);

		setBackgroundDimAmount(0.6f);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				setBackgroundDimAmount(0f);

			}
		});

		rb_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Position 1 swaps the two colors of position 0; position 2 gives both the same
				// color.
				if(checkedId == R.id.rb_button1) {
					selectedColorPos = 0;
					configBean.setExpenditureTextColor("#f70001");
					configBean.setIncomeTextColor("#4CAF50");
				} else if(checkedId == R.id.rb_button2) {
					selectedColorPos = 1;
					configBean.setExpenditureTextColor("#4CAF50");
					configBean.setIncomeTextColor("#f70001");
				} else if(checkedId == R.id.rb_button3) {
					selectedColorPos = 2;
					configBean.setExpenditureTextColor("#333333");
					configBean.setIncomeTextColor("#333333");
				}

				configBean.setSelectedColorPos(selectedColorPos);
				configBean.saveOrUpdate("id = ?",configBean.getId() + "");
				EventBus.getDefault().post(configBean);

				if (ColorSelectedDialog.this.onDialogClickListener != null) {
					ColorSelectedDialog.this.onDialogClickListener.onClick(selectedColorPos);
				}
				dismiss();
			}
		});
	}

	public void showDialog() {

		// A call while the dialog is visible does nothing; the dim is set again because dismissal
		// cleared it.
		if(!isShowing()) {
			setBackgroundDimAmount(0.6f);
			show();
		}
	}


	/**
	 * Any exception, such as one from a missing window, is swallowed.
	 */
	private void setBackgroundDimAmount(float f) {

		try {

			Window window = this.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = f;
			window.setAttributes(params);

		} catch (Exception e) {
		}
	}

 
	public interface OnClickListener {
		void onClick(int selectedColorPos);
		default void onCancel() {};
	}

	public void setOnDialogClickListener(OnClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}
}
