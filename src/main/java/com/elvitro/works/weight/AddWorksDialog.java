/*
 * Bottom-sheet dialog that creates, edits or deletes one day's record for the current account book
 * and saves it as a DayBean. The constructor picks the row (loading the day's existing row for an
 * overtime book) and copies its values into working fields. initDialog then builds the hour grid
 * and shift grid and wires the pickers, which write back into those fields and refresh the choice
 * text. save checks the entry and writes every working field into the bean. Both save and delete
 * post RefreshData on the EventBus and close the dialog, so other screens reload.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DialogUtil;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.ClassesAdapter;
import com.elvitro.works.adapter.HourAdapter;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.bean.RefreshData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 记一天：records a new day, or edits one, for the current book. A standard-hours book (type 0) keeps
 * one row per day with an overtime part and a leave part; hourly (1) and piece-work (10) books record
 * one rate per row.
 */
public class AddWorksDialog extends Dialog {

    /**
     * "yyyy-MM" set by the caller before the dialog is built; HolidayDialog and MultipleDialog take
     * that month's rates.
     */
    public static String currentDate;

    /**
     * Shift names. WorkConfigBean.shiftPos indexes this array, and the names are the tags of the
     * first five DataBean.the items, so keep them and their order.
     */
    public static String[] classes = {"白班", "夜班", "早班", "中班", "晚班"};

    /**
     * "yyyy-MM-dd" of the day being recorded; save also derives the month and timestamp from it.
     */
    private final String date;
    private final AccountBookBean book;
    /**
     * One of DataBean.OVERTIME, HOURLY_WORKER or BY_THE_PIECE; it picks titles, visible widgets,
     * toast texts and validation messages throughout.
     */
    private final int bookType;
    /**
     * Never null after the constructor: either the caller's row, the day's stored overtime row, or
     * a fresh bean with id 0.
     */
    private final DayBean dayBean;
    // Type 0 only: the hours and the remark edit the leave part instead of the overtime part.
    private boolean holidayMode;

    // Working values, written into dayBean on save so a cancelled edit leaves the bean untouched.
    private String workTitle, workRemark, holidayTitle, holidayRemark;
    /**
     * For a piece-work book workHour holds the piece count typed into et_by_the_piece, not hours.
     */
    private float multiple, workHourMoney, workHour, holidayHourMoney, holidayHour;
    /**
     * Compared with DayBean.PAID to decide whether the leave text shows a deduction rate.
     */
    private int holidayType;

    private TextView tv_multiple_title, tv_multiple, tv_work_time_title;
    private EditText et_by_the_piece, et_remark;
    private HourAdapter hourAdapter;
    private ClassesAdapter classesAdapter;

    /**
     * Records today.
     */
    public AddWorksDialog(Context context) {
        this(context, DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
    }

    /**
     * Records a new entry for the given day; an overtime book still opens that day's stored row if
     * one exists.
     */
    public AddWorksDialog(Context context, String date) {
        this(context, date, null);
    }

    /**
     * @param date    "yyyy-MM-dd"
     * @param dayBean the row to edit, or null for a new one (type 0 edits the day's row if there is one)
     */
    public AddWorksDialog(Context context, String date, DayBean dayBean) {
        super(context, R.style.DialogTheme);
        this.date = date;
        book = DataBean.getAccountBook();
        bookType = DataBean.getBookType(book);
        // An overtime book keeps one row per day, so a missing row argument means the day's stored
        // row is looked up and edited instead of adding a second one.
        if (dayBean == null && bookType == DataBean.OVERTIME) {
            dayBean = DataBean.findDayDateTagBook(book.getName(), date);
        }
        this.dayBean = dayBean != null ? dayBean : new DayBean();

        workTitle = notNull(this.dayBean.getWorkTitle());
        multiple = this.dayBean.getMultiple();
        workHourMoney = this.dayBean.getWorkHourMoney();
        workHour = this.dayBean.getWorkHour();
        workRemark = notNull(this.dayBean.getWorkRemark());
        holidayTitle = notNull(this.dayBean.getHolidayTitle());
        holidayType = this.dayBean.getHolidayType();
        holidayHourMoney = this.dayBean.getHolidayHourMoney();
        holidayHour = this.dayBean.getHolidayHour();
        holidayRemark = notNull(this.dayBean.getHolidayRemark());

        // A new hourly or piece-work row starts with the default rate (HourManagerEditActivity).
        if (this.dayBean.getId() == 0 && bookType != DataBean.OVERTIME) {
            // The first entry of the selected rate list is used as the default; multiple is forced
            // to 1 because these book types do not multiply the rate.
            List<HourMoneyBean> rates = bookType == DataBean.HOURLY_WORKER
                    ? DataBean.findHourMoneySel() : DataBean.findByThePieceSel();
            if (!DataUtils.isListEmpty(rates)) {
                workTitle = notNull(rates.get(0).getTitle());
                workHourMoney = rates.get(0).getMoney();
                multiple = 1;
            }
        }
        // Built in the constructor, so the view exists before showDialog is called.
        initDialog();
    }

    /**
     * Must run after the working fields are set, since the grids, remark and choice text are
     * filled from them.
     */
    private void initDialog() {
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_add_works);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setBackgroundDrawableResource(com.elvitro.common.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_date = findViewById(R.id.tv_date);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_save = findViewById(R.id.tv_save);
        TextView tv_deleted = findViewById(R.id.tv_deleted);
        RadioGroup rb_group = findViewById(R.id.rb_group);
        View ll_multiple = findViewById(R.id.ll_multiple);
        View ll_selected_time = findViewById(R.id.ll_selected_time);
        RecyclerView rv_work_time = findViewById(R.id.rv_work_time);
        RecyclerView rv_classes = findViewById(R.id.rv_classes);
        tv_multiple_title = findViewById(R.id.tv_multiple_title);
        tv_multiple = findViewById(R.id.tv_multiple);
        tv_work_time_title = findViewById(R.id.tv_work_time_title);
        et_by_the_piece = findViewById(R.id.et_by_the_piece);
        et_remark = findViewById(R.id.et_remark);

        tv_date.setText(date + " " + DateUtil.getWeekOfDate(date));

        // Hours 0.5 to 24 (type 0 also offers 0, to clear one part of a day).
        ArrayList<HourMoneyBean> hours = new ArrayList<>();
        // Half-hour steps: i runs to 48 and the title is i/2 with ".5" for odd i, so i = 3 gives
        // "1.5" and i = 48 gives "24"; an overtime book starts at i = 0 so "0" can clear one part
        // of the day.
        for (int i = bookType == DataBean.OVERTIME ? 0 : 1; i <= 48; i++) {
            HourMoneyBean hour = new HourMoneyBean();
            hour.setTitle(i % 2 == 0 ? String.valueOf(i / 2) : (i / 2) + ".5");
            hours.add(hour);
        }
        hourAdapter = new HourAdapter();
        // Preselects the stored hours (of the overtime part for an overtime book; setHolidayMode
        // swaps this when the leave tab is chosen).
        hourAdapter.setHour(String.valueOf(workHour));
        rv_work_time.setLayoutManager(new GridLayoutManager(getContext(), 7));
        rv_work_time.setAdapter(hourAdapter);
        hourAdapter.setNewData(hours);
        hourAdapter.setOnCallListener(new HourAdapter.OnCallListener() {
            @Override
            public void onPosition(String hour) {
                if (holidayMode) {
                    // Titles are plain decimal text such as "1.5", so parseFloat gives 1.5f; the
                    // value goes to whichever part the tab currently edits.
                    holidayHour = Float.parseFloat(hour);
                } else {
                    workHour = Float.parseFloat(hour);
                }
            }
        });

        ArrayList<HourMoneyBean> shifts = new ArrayList<>();
        for (String name : classes) {
            HourMoneyBean shift = new HourMoneyBean();
            shift.setTitle(name);
            shifts.add(shift);
        }
        classesAdapter = new ClassesAdapter();
        String shift = dayBean.getClasses();
        // A row without a shift name falls back to the work config's default, which shiftPos picks
        // by index in classes.
        classesAdapter.setClasses(shift == null || shift.isEmpty()
                ? classes[DataBean.getWorkConfigBean().getShiftPos()] : shift);
        rv_classes.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv_classes.setAdapter(classesAdapter);
        classesAdapter.setNewData(shifts);

        et_remark.setText(workRemark);
        if (bookType == DataBean.OVERTIME) {
            tv_title.setText("记加班");
            // Opens on the overtime part; setHolidayMode also fills the hours, remark and choice
            // text for it.
            setHolidayMode(false);
            rb_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The remark field is shared by both parts, so the text typed so far is stored
                    // into the part being left before the field is refilled for the other.
                    storeRemark();
                    setHolidayMode(checkedId == R.id.rb_holiday);
                }
            });
        } else {
            rb_group.setVisibility(View.GONE);
            if (bookType == DataBean.HOURLY_WORKER) {
                tv_title.setText("记工时");
                tv_multiple_title.setText("小时工资");
                tv_work_time_title.setText("工作时长（小时）");
            } else {
                tv_title.setText("记计件");
                tv_multiple_title.setText("计件单价");
                ll_selected_time.setVisibility(View.GONE);
                et_by_the_piece.setVisibility(View.VISIBLE);
                // The piece count lives in workHour and was pushed into the hour adapter above, so
                // its text is read back from there; zero leaves the field empty to show its hint.
                if (workHour > 0) {
                    et_by_the_piece.setText(hourAdapter.getHour());
                }
            }
            // Overtime books reach showChoice through setHolidayMode, so only these types need the
            // explicit call.
            showChoice();
        }

        ll_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same row opens a leave-type picker or a rate picker depending on the tab;
                // each writes only its own part's fields, and nothing reaches dayBean until save.
                if (holidayMode) {
                    new HolidayDialog(getContext(), new HolidayDialog.OnClickListener() {
                        @Override
                        public void onClick(DayBean data) {
                            holidayTitle = data.getHolidayTitle();
                            holidayType = data.getHolidayType();
                            holidayHourMoney = data.getHolidayHourMoney();
                            showChoice();
                        }
                    }).showDialog();
                } else {
                    new MultipleDialog(getContext(), bookType, new MultipleDialog.OnClickListener() {
                        @Override
                        public void onClick(DayBean data) {
                            workTitle = notNull(data.getWorkTitle());
                            multiple = data.getMultiple();
                            workHourMoney = data.getWorkHourMoney();
                            showChoice();
                        }
                    }).showDialog();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Delete is offered only for a row that already exists in storage.
        if (dayBean.getId() > 0) {
            tv_deleted.setVisibility(View.VISIBLE);
            tv_deleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dayBean.delete();
                    // Listeners reload after the row is gone, the same signal save sends.
                    EventBus.getDefault().post(new RefreshData());
                    dismiss();
                }
            });
        }
    }

    /**
     * Switches which part of an overtime row the shared hour grid, remark field and choice text
     * edit.
     */
    private void setHolidayMode(boolean holiday) {
        holidayMode = holiday;
        tv_multiple_title.setText(holiday ? "请假类型" : "加班类型");
        tv_work_time_title.setText(holiday ? "请假时长（小时）" : "加班时长（小时）");
        hourAdapter.setHour(String.valueOf(holiday ? holidayHour : workHour));
        et_remark.setText(holiday ? holidayRemark : workRemark);
        showChoice();
    }

    private void storeRemark() {
        String remark = et_remark.getText().toString().trim();
        if (holidayMode) {
            holidayRemark = remark;
        } else {
            workRemark = remark;
        }
    }

    /** Shows the chosen overtime type, leave type or rate; empty text shows the layout's hint. */
    private void showChoice() {
        String text;
        if (holidayMode) {
            // Leave text is the type plus either the no-deduction note for PAID or the hourly
            // rate, for example holidayHourMoney 15.0 gives "（15.0元/小时）".
            text = holidayTitle.isEmpty() ? "" : holidayTitle + (holidayType == DayBean.PAID
                    ? "（不扣工资）" : "（" + holidayHourMoney + "元/小时）");
        } else if (workTitle.isEmpty()) {
            text = "";
        } else if (bookType == DataBean.OVERTIME) {
            // The shown rate is base times multiple: workHourMoney 20 with multiple 1.5 shows
            // workTitle, "1.5倍" and formatDouble(30.0) per hour.
            text = workTitle + multiple + "倍（" + DataUtils.formatDouble(workHourMoney * multiple) + "元/小时）";
        } else {
            // Hourly and piece-work rows show the rate unmultiplied, with a per-piece or per-hour
            // unit.
            text = workTitle + "（" + workHourMoney + (bookType == DataBean.BY_THE_PIECE ? "元/件）" : "元/小时）");
        }
        tv_multiple.setText(text);
    }

    private void save() {
        // The remark still in the field has not been stored yet, so it is saved into the current
        // part first.
        storeRemark();
        if (bookType == DataBean.BY_THE_PIECE) {
            try {
                // Text that does not parse, including an empty field, becomes 0 and then fails the
                // check below with the piece-count message.
                workHour = Float.parseFloat(et_by_the_piece.getText().toString().trim());
            } catch (NumberFormatException e) {
                workHour = 0;
            }
        }
        // At least one part must have hours; for non-overtime books holidayHour stays 0, so
        // workHour alone decides.
        if (workHour <= 0 && holidayHour <= 0) {
            ToastUtil.showSystemToast(getContext(), bookType == DataBean.OVERTIME ? "请选择加班或请假时长"
                    : bookType == DataBean.HOURLY_WORKER ? "请选择工作时长" : "请输入计件数量");
            return;
        }
        // A part with hours needs a chosen title, or its rate would be missing from the saved row.
        if (workHour > 0 && workTitle.isEmpty()) {
            ToastUtil.showSystemToast(getContext(), bookType == DataBean.OVERTIME ? "请选择加班类型"
                    : bookType == DataBean.HOURLY_WORKER ? "请选择小时工资" : "请选择计件单价");
            return;
        }
        if (holidayHour > 0 && holidayTitle.isEmpty()) {
            ToastUtil.showSystemToast(getContext(), "请选择请假类型");
            return;
        }
        dayBean.setBookName(book.getName());
        dayBean.setDate(date);
        // The first seven characters of "yyyy-MM-dd" give the "yyyy-MM" month key.
        dayBean.setYearMonth(date.substring(0, 7));
        dayBean.setTimeStamp(DateUtil.getStringToDate(date, DateUtil.FORMAT_YMD));
        dayBean.setClasses(classesAdapter.getClasses());
        dayBean.setWorkTitle(workTitle);
        dayBean.setMultiple(multiple);
        dayBean.setWorkHourMoney(workHourMoney);
        dayBean.setWorkHour(workHour);
        dayBean.setWorkRemark(workRemark);
        dayBean.setHolidayTitle(holidayTitle);
        dayBean.setHolidayType(holidayType);
        dayBean.setHolidayHourMoney(holidayHourMoney);
        dayBean.setHolidayHour(holidayHour);
        dayBean.setHolidayRemark(holidayRemark);
        // An existing row is updated by its id; a new one is inserted and gets its id from
        // storage.
        if (dayBean.getId() > 0) {
            dayBean.saveOrUpdate("id = ?", dayBean.getId() + "");
        } else {
            dayBean.save();
        }
        // Posted only after the write, so screens that reload on RefreshData see the new values.
        EventBus.getDefault().post(new RefreshData());
        dismiss();
    }

    public void showDialog() {
        // Repeated calls while shown do nothing.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Null titles and remarks become empty text, so the isEmpty checks in showChoice and save
     * never meet null.
     */
    private static String notNull(String text) {
        return text == null ? "" : text;
    }
}
