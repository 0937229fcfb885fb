/*
 * Shows a date picker that can also show a time row, and returns the picked date and time as
 * strings. The date comes in as year-month-day separated by dashes and is written back
 * zero-padded. The time comes in as hours:minutes and is edited through a 24-hour TimePickerDialog
 * launched from the time row. If no time is given, the picker shows spinners and the time row is
 * hidden. Otherwise it shows the calendar and the row. Only the OK and Cancel buttons close the
 * dialog. OK passes the current date and dateTime to OnTimeSelected.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elvitro.works.R;
import com.elvitro.works.bean.DataBean;

public class TimeSelectedDialog extends Dialog {
    DatePicker datePicker;
    String date;
    String dateTime;
    OnTimeSelected onTimeSelected;
    private TextView tv_cancel;
    private TextView tv_selected_time;
    private TextView tv_ok;
    private RelativeLayout rl_selected_time;
    private Context context;


    /**
     * date and dateTime may be null; a null date leaves the picker at its default and is returned
     * as null, and a null dateTime hides the time row.
     */
    public TimeSelectedDialog(Context context, String date, String dateTime) {
        super(context);
        this.date = date;
        this.dateTime = dateTime;
        this.context = context;
        initDialog();
    }


    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_time_selected);
        // Back presses and outside touches do nothing, so the dialog closes only through OK or
        // Cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        datePicker = window.findViewById(R.id.datePicker);
        tv_selected_time = window.findViewById(R.id.tv_selected_time);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_ok = window.findViewById(R.id.tv_ok);
        rl_selected_time = window.findViewById(R.id.rl_selected_time);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0.0f);
            }
        });


        if (date != null) {
            String[] dates = date.split("-");
            // Months here are 1-based but DatePicker's are 0-based, so the middle part is reduced
            // by one; a month part of 7 opens the picker on index 6.
            datePicker.init(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]) - 1, Integer.valueOf(dates[2]), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Converts back to a 1-based, two-digit month and day: monthOfYear 2 becomes
                    // 3, written "03", and day 5 is written "05".
                    int month = monthOfYear + 1;
                    String months = month < 10 ? "0" + month : month + "";
                    String days = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                    date = year + "-" + months + "-" + days;
                }
            });
        }

        // The time row is hidden when the config turns it off, whatever dateTime holds.
        if (!DataBean.getConfigModel().isShowDetTime()) {
            rl_selected_time.setVisibility(View.GONE);
        }

        // With a time, the calendar view is used; without one, the spinners are used and the time
        // row is always hidden.
        if (dateTime != null) {
            datePicker.setSpinnersShown(false);
            datePicker.setCalendarViewShown(true);
            tv_selected_time.setText(dateTime);
        } else {
            rl_selected_time.setVisibility(View.GONE);
            datePicker.setSpinnersShown(true);
            datePicker.setCalendarViewShown(false);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onTimeSelected", date + "---" + dateTime);
                // Sends the last values held in the fields, so an unchanged picker returns the
                // input strings as given.
                if (onTimeSelected != null) {
                    onTimeSelected.onSelected(date, dateTime);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_selected_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateTime must be hours:minutes with numeric parts. This handler is reachable
                // only while the time row is visible, which requires a non-null dateTime.
                String[] split = dateTime.split(":");
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Pads to two digits, so 9:05 is stored as "09:05", the same form this
                        // handler parses next time.
                        String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                        String min = minute < 10 ? "0" + minute : minute + "";
                        dateTime = hour + ":" + min;
                        tv_selected_time.setText(dateTime);
                    }
                }, Integer.valueOf(split[0]), Integer.valueOf(split[1]), true);
                timePickerDialog.show();


            }
        });
        // Sets the initial dim so that a plain show() without showDialog still darkens the screen.
        setBackgroundDimAmount(0.6f);
    }


    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * Any exception while updating the window is ignored, so the dim level may simply stay as it
     * was.
     */
    private void setBackgroundDimAmount(float f) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = f; //0.0f完全不暗，1.0f全暗
            window.setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }

    public void setOnTimeSelected(OnTimeSelected onTimeSelected) {
        this.onTimeSelected = onTimeSelected;
    }

    public interface OnTimeSelected {
        void onSelected(String date, String time);
    }

}
