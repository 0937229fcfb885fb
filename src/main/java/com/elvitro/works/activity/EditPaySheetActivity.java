/*
 * Adds or edits one monthly pay sheet, with its month, wage, corporation, remark and an optional
 * photo. A serialized PaySheetBean passed as "data" puts the form in edit mode, and initViewData
 * fills the fields either from that bean or from the work config. Picking a month with
 * EditPaySheetDialog swaps in that month's sheet and fills the form again. A photo comes from the
 * camera, after the CAMERA permission flow, or from the system picker, and is stored under the
 * app's payslip directory. Its path waits in imgPath until save() stores the bean, posts it on
 * EventBus and finishes.
 */
package com.elvitro.works.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.bean.PaySheetListBean;
import com.elvitro.works.bean.WorkConfigBean;
import com.elvitro.works.weight.CustomizeBtnView;
import com.elvitro.works.weight.EditPaySheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report the camera permission result back
 * to onPermissionsGranted or onPermissionsDenied.
 */
public class EditPaySheetActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    public static final int REQUEST_CAMERA_CODE = 1001;
    public static final int REQUEST_LIST_CODE = 1000;
    private ImageView actionBack;
    private TextView actionTitle;
    private LinearLayout llMonth;
    private TextView tvMonth;
    private EditText etWorkMoney;
    private EditText etCorporation;
    private ImageView ivImg;
    private LinearLayout llImg;
    private EditText etRemark;
    private CustomizeBtnView tvSave;
    WorkConfigBean workConfigBean;
    PaySheetBean paySheetBean;
    /**
     * Date string that timeSelectedDialog splits on "-", taking index 0 as the year and index 1 as
     * the month. The month dialog sets it to year-month-01, and the month is not zero-padded.
     */
    String date;
    String[] dateArray;
    int year;
    int month;
    int day;
    /**
     * Path of the image now shown, or null. save() copies it into the bean.
     */
    String imgPath;
    /**
     * Created on the first tap on the month row and reused after that.
     */
    EditPaySheetDialog editPaySheetDialog;
    /** 待拍照的输出文件（FileProvider 分享给相机） */
    @Nullable
    private File pendingCameraFile;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_pay_sheet;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        llMonth = findViewById(R.id.ll_month);
        tvMonth = findViewById(R.id.tv_month);
        etWorkMoney = findViewById(R.id.et_work_money);
        etCorporation = findViewById(R.id.et_corporation);
        ivImg = findViewById(R.id.iv_img);
        llImg = findViewById(R.id.ll_img);
        etRemark = findViewById(R.id.et_remark);
        tvSave = findViewById(R.id.tv_save);
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        // Null when adding a new sheet. A non-null value makes initViewData fill the form in edit
        // mode.
        paySheetBean = (PaySheetBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Read again on every call, because initViewData also runs again after a month is chosen.
        workConfigBean = DataBean.getWorkConfigBean();
        if (paySheetBean != null) {
            actionTitle.setText("修改工资条");
            if (!TextUtils.isEmpty(paySheetBean.getCorporation()))
                etCorporation.setText(paySheetBean.getCorporation());
            if (!TextUtils.isEmpty(paySheetBean.getRemark()))
                etRemark.setText(paySheetBean.getRemark());
            // String concatenation turns the stored amount into text for the EditText.
            etWorkMoney.setText("" + paySheetBean.getWorkMoney());
            tvMonth.setText(paySheetBean.getYear() + "年" + paySheetBean.getMonth() + "月");
            // year and month are only assigned in this branch. In add mode they keep the last
            // month chosen, or 0 if none has been chosen yet.
            year = paySheetBean.getYear();
            month = paySheetBean.getMonth();
            setImage(paySheetBean.getImagePath());
        } else {
            // Clearing is needed because initViewData runs again when a newly chosen month has no
            // sheet. Without it, the previous sheet's values would stay in the form.
            etWorkMoney.setText("");
            etCorporation.setText("");
            etRemark.setText("");
            setImage(null);
            if (workConfigBean != null) {
                // A new sheet starts with the corporation last saved in the work config.
                if (!TextUtils.isEmpty(workConfigBean.getCorporation()))
                    etCorporation.setText(workConfigBean.getCorporation());
            }
            actionTitle.setText("添加工资条");
        }

    }

    /**
     * imgPath is recorded before the view check, so save() still sees it even if the ImageView is
     * missing. If the path names an existing local file, that file is loaded. Otherwise the string
     * goes to Glide unchanged, and an empty or null path shows the camera placeholder.
     */
    private void setImage(String path) {
        imgPath = path;
        if (ivImg == null) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            File imageFile = new File(path);
            if (imageFile.exists()) { //如果图片存在，加载图片
                Glide.with(this).load(imageFile).centerCrop().into(ivImg);
            } else { //本地文件不存在时按原始路径加载
                Glide.with(this).load(path).centerCrop().into(ivImg);
            }
        } else
            ivImg.setImageResource(R.mipmap.icon_camera);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });
        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPaySheetDialog == null) {
                    editPaySheetDialog = new EditPaySheetDialog(EditPaySheetActivity.this, new EditPaySheetDialog.OnClickListener() {
                        @Override
                        public void onClick(PaySheetListBean paySheetListBean) {
                            // For example, year Y and month 3 give "Y-3-01". Day 1 is fixed
                            // because a sheet covers a whole month.
                            date = paySheetListBean.getYear() + "-" + paySheetListBean.getMonth() + "-01";
                            year = paySheetListBean.getYear();
                            month = paySheetListBean.getMonth();
                            tvMonth.setText(year + "年" + month + "月");
                            // This is null when the chosen month has no sheet. initViewData then
                            // clears the form into add mode but keeps the chosen month.
                            paySheetBean = paySheetListBean.getPaySheetBean();
                            initViewData();
                        }
                    });
                } else {
                    // On later taps the same dialog is refreshed with updateData instead of being
                    // rebuilt.
                    editPaySheetDialog.updateData();
                }
                editPaySheetDialog.showDialog();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });


    }

    /**
     * Closes the keyboard, then checks the month, the wage and the current account book in that
     * order. It stops with a toast at the first one that is missing. It then either updates the
     * loaded sheet or inserts a new one.
     */
    private void save() {
        //关闭键盘
        DisplayUtils.closeKeybord(EditPaySheetActivity.this, etWorkMoney);
        // The month is checked only through the shown text. tvMonth is filled either in edit mode
        // or when a month is picked.
        if (TextUtils.isEmpty(tvMonth.getText().toString())) {
            ToastUtil.showSystemToast(this,"请选择月份");
            return;
        }
        if (TextUtils.isEmpty(etWorkMoney.getText().toString())) {
            ToastUtil.showSystemToast(this,"请输入工资");
            return;
        }
        AccountBookBean book = DataBean.getAccountBook();
        if (book == null) {
            ToastUtil.showSystemToast(this,"请先选择账本");
            return;
        }
        // isUpdate must be decided before the null check below creates a new bean; after that the
        // bean is never null.
        boolean isUpdate = paySheetBean != null;
        if (paySheetBean == null) {
            paySheetBean = new PaySheetBean();
        }
        paySheetBean.setYear(year);
        paySheetBean.setMonth(month);
        paySheetBean.setWorkMoney(BasicPayActivity.getNum(etWorkMoney.getText().toString()));
        paySheetBean.setCorporation(etCorporation.getText().toString());
        paySheetBean.setRemark(etRemark.getText().toString());
        paySheetBean.setImagePath(imgPath);
        paySheetBean.setBookName(book.getName());
        // The corporation typed here also becomes the default for the next new sheet.
        if (workConfigBean != null) {
            workConfigBean.setCorporation(etCorporation.getText().toString());

            // Updates the config row whose id matches this bean.
            workConfigBean.saveOrUpdate("id = ?", workConfigBean.getId() + "");
        }
        Log.e("findPaySheetTagYear", new Gson().toJson(paySheetBean) + "------" + isUpdate);
        if (isUpdate) {
            // Updates the row with this sheet's id. The insert branch uses save() instead, and
            // EventBus subscribers get the stored bean either way.
            paySheetBean.saveOrUpdate("id = ?", paySheetBean.getId() + "");
            // Both branches post the saved sheet itself.
            EventBus.getDefault().post(paySheetBean);
        } else {
            paySheetBean.save();
            EventBus.getDefault().post(paySheetBean);
        }
        finish();
    }

    /**
     * Builds a year-and-month picker that starts at the month in date. Calendar months are
     * zero-based, so "Y-3-01" becomes month index 2 and day 1. Confirming reloads that month's
     * stored sheet, or add mode when there is none.
     */
    private void timeSelectedDialog() {
        dateArray = date.split("-");
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Integer.valueOf(dateArray[0]), Integer.valueOf(dateArray[1]) - 1, 1, 0, 30, 0);
        // The setType flags show only the year and month wheels. Both buttons use the theme
        // colour.
        TimePickerView pvTime = new TimePickerBuilder(EditPaySheetActivity.this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date pickedDate, View v) {
                        date = DateUtil.formatDatetime(pickedDate, DateUtil.FORMAT_YMD);
                        dateArray = date.split("-");
                        year = Integer.valueOf(dateArray[0]);
                        month = Integer.valueOf(dateArray[1]);
                        day = Integer.valueOf(dateArray[2]);
                        tvMonth.setText(year + "年" + month + "月");
                        // Null when no sheet is stored for the picked month, which makes
                        // initViewData fall back to add mode.
                        paySheetBean = DataBean.findPaySheetTagMonth(year, month);
                        initViewData();
                    }
                }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                .setItemVisibleCount(6)
                .setDate(selectedDate)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("onPermissionsGranted");
        // If the user left while the system dialog was open, no camera is started.
        if (!isFinishing()) {
            launchCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtil.showSystemToast(EditPaySheetActivity.this, "需要相机权限才能拍摄工资条");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied. The custom permission tip is dismissed first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionsManger.dismissPermissionTip();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 工资条图片：弹窗选择「拍照」或「相册」
     */
    private void showImageSourceDialog() {
        // No dialog is shown for an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // which follows the order of the items array: 0 is the camera and 1 is the
                    // gallery.
                    if (which == 0) {
                        requestCameraThenCapture();
                    } else {
                        pickFromSystemGallery();
                    }
                })
                .show();
    }

    /**
     * 请求相机权限后拍照。
     */
    private void requestCameraThenCapture() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        // If the permission is already granted, the camera opens at once. Otherwise an explanation
        // dialog comes first, and the system request runs only on "同意". Refusing closes the dialog
        // and does nothing more.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            showCameraPermissionDialog(perms);
        } else {
            launchCamera();
        }
    }

    private void showCameraPermissionDialog(String[] needPermissions) {
        final String message = EasyPermissionsManger.buildPermissionNotice(
                "相机权限",
                "用于拍摄工资条照片并保存到应用内，以便记账时查看。");
        new CommonDialog(this)
                .setDialogTitleText("权限使用说明")
                .setDialogContentText(message)
                .setDialogConfirmText("同意")
                .setDialogCancelText("拒绝")
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        EasyPermissionsManger.requestSystemPermissions(EditPaySheetActivity.this,
                                message, needPermissions);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .showDialog();
    }

    /**
     * 拍照写入 Pictures/payslip/camera_*.jpg，由 FileProvider 暴露给相机。
     */
    private void launchCamera() {
        if (isFinishing()) {
            return;
        }
        try {
            File dir = getPayslipDir();
            // The file is kept in a field because the camera writes to EXTRA_OUTPUT and returns no
            // image data. onActivityResult checks this file instead.
            pendingCameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            // The authority must match the FileProvider declared for this package. getUriForFile
            // throws if the directory is not covered, and the catch below turns that into a toast.
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pendingCameraFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The grant flags and the ClipData together give the camera app write access to the
            // content URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.setClipData(ClipData.newRawUri("", fileUri));
            startActivityForResult(cameraIntent, REQUEST_CAMERA_CODE);
        } catch (Exception e) {
            Log.e("EditPaySheet", "launchCamera failed", e);
            ToastUtil.showSystemToast(this, "无法打开相机，请重试");
        }
    }

    private void pickFromSystemGallery() {
        try {
            Intent intent;
            // Android 13 and later use the system photo picker. Older versions use the document
            // picker limited to images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            }
            startActivityForResult(intent, REQUEST_LIST_CODE);
        } catch (Exception e) {
            // If no app handles the first intent, ACTION_GET_CONTENT is tried through a chooser.
            // If that also fails, a toast is shown.
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择工资条照片"), REQUEST_LIST_CODE);
            } catch (Exception e2) {
                Log.e("EditPaySheet", "pickFromSystemGallery failed", e2);
                ToastUtil.showSystemToast(this, "无法打开系统相册");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture leaves the current image unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LIST_CODE) {
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                ToastUtil.showSystemToast(this, "未获取到图片，请重试");
                return;
            }
            handlePickedUri(uri);
        } else if (requestCode == REQUEST_CAMERA_CODE) {
            // A missing or zero-length file means the camera wrote nothing, so the old image
            // stays.
            if (pendingCameraFile != null && pendingCameraFile.exists() && pendingCameraFile.length() > 0) {
                setImage(pendingCameraFile.getAbsolutePath());
            } else {
                ToastUtil.showSystemToast(this, "未获取到图片，请重试");
            }
        }
    }

    private void handlePickedUri(@NonNull Uri uri) {
        try {
            // Only some URIs, such as those from the document picker, can hold a persistable
            // grant. A failure here is ignored because the image is copied into app storage
            // anyway.
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception ignored) {
        }
        try {
            // The picked image is copied so the saved path no longer depends on access to the
            // picker's URI.
            File out = copyUriToPayslipFile(uri);
            if (out != null && out.exists()) {
                setImage(out.getAbsolutePath());
            } else {
                ToastUtil.showSystemToast(this, "未获取到图片，请重试");
            }
        } catch (Exception e) {
            Log.e("EditPaySheet", "handlePickedUri failed", e);
            ToastUtil.showSystemToast(this, "图片处理失败，请重试");
        }
    }

    private File getPayslipDir() {
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // internal files storage is used.
        File base = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = getFilesDir();
        }
        File dir = new File(base, "payslip");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    private File copyUriToPayslipFile(@NonNull Uri uri) {
        // The input stream is closed by try-with-resources. A null stream or any exception makes
        // this return null, and handlePickedUri then shows a toast.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            File dir = getPayslipDir();
            // Files are named by a millisecond timestamp, for example ps_<millis>.jpg, so each
            // pick gets a new file.
            File out = new File(dir, "ps_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream outputStream = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies 8192 bytes at a time until read returns -1 at end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }
            return out;
        } catch (Exception e) {
            Log.e("EditPaySheet", "copyUriToPayslipFile failed", e);
            return null;
        }
    }
}
