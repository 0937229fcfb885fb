/*
 * Lets the user turn a daily reminder on or off and pick its time, then syncs that choice with the
 * system calendar through WorkRemind. The screen loads the saved time and switch state. The picker
 * dialog changes only the in-memory hour and minute, and nothing is stored until the confirm
 * button runs onConfirm. onConfirm saves the preference first, then either applies the calendar
 * change at once or asks for calendar permissions. A grant leads to applyCalendar and a refusal to
 * onCalendarRefused, whether the answer comes through the manager's callbacks or through the
 * activity's own EasyPermissions callbacks.
 */
package com.elvitro.works.activity;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.util.WorkRemind;
import com.elvitro.works.weight.RemindTimeDialog;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 每日上班提醒设置。
 * 开启后将在系统日历创建一条每天循环的「每天记工时」日程事件，到点由系统日历通知；
 * 关闭时删除该事件。
 */
public class WorkRemindActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Defaults that initContentView overwrites from the saved time, so they only matter before the
     * view is built.
     */
    private int hour = 20;
    private int minute = 30;

    private Switch swDaily;
    private TextView tvTime;
    private EasyPermissionsManger easyPermissionsManger;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_work_remind;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        easyPermissionsManger = new EasyPermissionsManger();

        ImageView ivBack = findViewById(R.id.action_back);
        swDaily = findViewById(R.id.sw_daily);
        tvTime = findViewById(R.id.tv_remind_time);
        View llRemindTime = findViewById(R.id.ll_remind_time);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // The saved time must be "H:M" with two numeric parts: a missing colon makes parts[1]
        // throw, and a non-number makes parseInt throw.
        String[] parts = WorkRemind.time(this).split(":");
        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1]);

        // The switch shows the saved state; toggling it changes nothing stored until the confirm
        // button is pressed.
        swDaily.setChecked(WorkRemind.isEnabled(this));
        showTime();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llRemindTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only when the screen is first shown.
        WorkRemind.restore(this);
    }

    /**
     * 刷新时间展示
     */
    private void showTime() {
        // Zero-pads both parts, so hour 8 and minute 5 show as "08:05"; onConfirm builds the saved
        // string with the same format.
        tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
    }

    /**
     * 弹出时间选择弹窗
     */
    private void showTimeDialog() {
        // Any picker still on screen is dismissed before the field is replaced, so only one is
        // shown and none is left open without a reference.
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        timeDialog = new RemindTimeDialog(this, hour, minute, new RemindTimeDialog.OnTimePicked() {
            @Override
            public void onTimePicked(int h, int m) {
                // The pick only updates the in-memory time and its label; it is persisted only
                // when onConfirm runs.
                hour = h;
                minute = m;
                showTime();
            }
        });
        timeDialog.show();
    }

    private RemindTimeDialog timeDialog;

    /**
     * 保存设置并在系统日历同步。
     */
    private void onConfirm() {
        String time = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
        boolean enabled = swDaily.isChecked();

        // 先落本地偏好，后写日历
        WorkRemind.save(this, enabled, time);

        // 已关闭、从未写入过日历事件且未授权：无需申请权限
        if (!enabled && !WorkRemind.wasWritten(this) && !WorkRemind.calendarGranted(this)) {
            // Example: switch off, no event ever written and no permission held, so there is
            // nothing to delete and the user is not asked for a permission with no use.
            ToastUtil.showSystemToast(this, "已保存，每日提醒未开启");
            return;
        }

        // 已有权限可直接进行；否则才申请，拒绝不影响偏好已保存
        if (WorkRemind.calendarGranted(this)) {
            applyCalendar();
            return;
        }
        // Both calendar permissions are requested together, after a notice that explains their
        // use; whichever callback fires, the preference saved above already holds.
        easyPermissionsManger.requestPermission(this,
                EasyPermissionsManger.buildPermissionNotice("日历权限（读取、写入日程）",
                        "用于在系统日历中添加或关闭「每天记工时」提醒。开启后会创建一条每天重复的日程，到点由系统日程通知你。"),
                new EasyPermissionsManger.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        applyCalendar();
                    }

                    @Override
                    public void onPermissionsDenied() {
                        onCalendarRefused();
                    }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * 权限已就绪后，按开关状态写入或删除日历事件；未成功写入时引导用户手动到系统日历里设置。
     */
    private void applyCalendar() {
        // Reads the saved switch state, which is why onConfirm must call WorkRemind.save before
        // reaching here; with the switch off, the event is removed.
        if (!WorkRemind.isEnabled(this)) {
            WorkRemind.remove(this);
            ToastUtil.showSystemToast(this, "已关闭每日提醒");
            return;
        }
        // write reports success as a boolean; on failure the system calendar is opened so the user
        // can create the repeating event by hand.
        if (WorkRemind.write(this)) {
            ToastUtil.showSystemToast(this, "已设置每天 " + WorkRemind.time(this) + " 提醒，将通过系统日程通知");
        } else {
            // 写入失败：引导系统日程手动设置
            WorkRemind.openSystemCalendar(this);
            ToastUtil.showSystemToast(this, "请在系统日历中保存，并设为每天重复");
        }
    }

    /**
     * 拒绝日历授权后的兜底：开启时引导手动到系统日程设置；未开启则提示手动删除系统日历中残留的日程。
     */
    private void onCalendarRefused() {
        // Without permission the event can be neither written nor deleted here, so the user is
        // told to handle it in the system calendar.
        if (WorkRemind.isEnabled(this)) {
            WorkRemind.openSystemCalendar(this);
            ToastUtil.showSystemToast(this, "请在系统日历中保存，并设为每天重复");
        } else {
            ToastUtil.showSystemToast(this, "已关闭每日提醒。若系统日历里还有这条日程，请手动删除");
        }
    }

    // ---------- 系统权限回调转发给 EasyPermissions ----------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the result and call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Same outcome as the manager's granted callback in onConfirm.
        applyCalendar();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        onCalendarRefused();
    }

    @Override
    protected void onDestroyUnbindView() {
        // Dismissing here keeps no dialog window attached to the departing activity; clearing the
        // field drops the reference.
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        timeDialog = null;
    }
}
