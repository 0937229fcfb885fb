/*
 * Robolectric tests for the pay-slip screens: the yearly list, the add/edit form and the
 * single-slip page, all backed by LitePal rows saved under the standard sheet's account book. Each
 * test builds an activity and clicks its views. It then turns the intent that activity started
 * into the next activity, so one test can walk list → edit → list or list → detail → edit. Results
 * are checked through view text, toasts and saved PaySheetBean rows. The small helpers at the end
 * lay out RecyclerViews so rows can be clicked, read TextView text and drain the main looper so
 * that results posted back to earlier screens become visible.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.weight.EditPaySheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay sheets (Me tab, 工资单): the year's slips and total, adding a slip with its photo, one slip's
 * page with edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySheetActivityTest {

    /**
     * The current calendar year, so expected labels such as year + "年3月" follow the clock and the
     * tests pass in any year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    @After
    public void newFolders() throws Exception {
        DeriveExcelActivityTest.forgetFileProviderRoots();
    }

    @Test
    public void aSlipIsAddedFromTheYearList() {
        // The book starts with no slips, so the list must open on its empty view.
        DataBeanTest.selectStandardSheet();
        PaySheetActivity list = Robolectric.buildActivity(PaySheetActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());

        // The add button starts the edit screen; its intent is taken from the list's shadow and
        // used to build that screen.
        list.findViewById(R.id.fl_add).performClick();
        EditPaySheetActivity edit = Robolectric.buildActivity(EditPaySheetActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("添加工资条", text(edit, R.id.action_title));
        // Saving is checked in the order the form validates: first the month is missing, then the
        // money.
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择月份", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.ll_month).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        assertTrue(months instanceof EditPaySheetDialog);
        // Row index 2 of the month dialog is the third row, which the form shows as 3月 and saves
        // as month 3.
        clickRow(months.findViewById(R.id.rv_list), 2);
        assertEquals(year + "年3月", text(edit, R.id.tv_month));
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入工资", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_work_money)).setText("5000.5");
        ((EditText) edit.findViewById(R.id.et_corporation)).setText("星辰电子");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("含全勤奖");
        // A complete save closes the form straight away; the list updates only after queued
        // main-looper work runs.
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(edit.isFinishing());

        // Without draining the looper, the list would still show its old total and its empty view.
        idle();
        assertEquals("5000.5", text(list, R.id.tv_money));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        // Only one slip exists, so index 0 is the one just saved.
        PaySheetBean saved = LitePal.findAll(PaySheetBean.class).get(0);
        assertEquals(3, saved.getMonth());
        assertEquals("含全勤奖", saved.getRemark());

        // the company is remembered for the next slip
        EditPaySheetActivity next = Robolectric.buildActivity(EditPaySheetActivity.class).setup().get();
        // A fresh form built with no intent still has the company filled in from the last save.
        assertEquals("星辰电子", text(next, R.id.et_corporation));
    }

    @Test
    public void theYearTotalAndTheYearSteps() {
        // Three slips: April and March of this year, and December of last year.
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        saveSlip(book, year, 4, 4000.5f, null);
        saveSlip(book, year, 3, 3000.25f, null);
        saveSlip(book, year - 1, 12, 2000f, null);

        PaySheetActivity list = Robolectric.buildActivity(PaySheetActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // 4000.5 + 3000.25 = 7000.75; last year's 2000 is left out of this year's total.
        assertEquals("7000.75", text(list, R.id.tv_money));
        assertEquals(year + "年累计实发工资（元）", text(list, R.id.tv_hint));
        layout(rows);
        // Row 0 is March although April was saved first, so the rows are ordered by month rather
        // than by insertion.
        assertEquals("3月份工资", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_date)).getText().toString());
        // The forward step is disabled on the current year, so the list cannot move into a future
        // year.
        assertFalse(list.findViewById(R.id.tv_add).isEnabled());

        // One step back shows last year: its single 2000 slip, printed as "2000" with no decimal
        // part.
        list.findViewById(R.id.tv_cut).performClick();
        assertEquals("2000", text(list, R.id.tv_money));
        assertEquals((year - 1) + "年累计实发工资（元）", text(list, R.id.tv_hint));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(list.findViewById(R.id.tv_add).isEnabled());

        // Two years back there are no slips, so the total is "0" and the empty view shows; the
        // forward step is enabled again.
        list.findViewById(R.id.tv_cut).performClick();
        assertEquals("0", text(list, R.id.tv_money));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        // Two forward steps return to the current year and its 7000.75 total.
        list.findViewById(R.id.tv_add).performClick();
        list.findViewById(R.id.tv_add).performClick();
        assertEquals("7000.75", text(list, R.id.tv_money));
    }

    @Test
    public void thePhotoComesFromTheCameraOrTheGallery() throws Exception {
        DataBeanTest.selectStandardSheet();
        // Granting CAMERA up front lets the camera choice go straight to the capture intent
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditPaySheetActivity edit = Robolectric.buildActivity(EditPaySheetActivity.class).setup().get();
        edit.findViewById(R.id.ll_month).performClick();
        // A month is picked first so the final save passes validation.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0);

        // camera: the photo is written to the FileProvider uri handed to the camera
        edit.findViewById(R.id.ll_img).performClick();
        // Choice 0 in the source dialog is the camera.
        chooseImageSource(0);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.elvitro.works.fileprovider", output.getAuthority());
        // Writes bytes to the output uri the way a camera app would, so a file exists when the
        // result arrives.
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera result carries no data intent, so the form must rely on the uri it handed
        // out, whose path sits under a payslip folder with a camera_ prefix.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(edit.imgPath.contains("payslip" + File.separator + "camera_"));

        // gallery: the picked image is copied into the slip folder
        File picked = new File(edit.getExternalFilesDir(null), "picked.jpg");
        // A file under external files stands for the user's gallery image; its four bytes let the
        // copy be measured.
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{4, 5, 6, 7});
        }
        edit.findViewById(R.id.ll_img).performClick();
        // Choice 1 is the gallery, which must use the system photo picker action.
        chooseImageSource(1);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.getAction());
        // The picker result is given as a content uri, so the form has to read through the content
        // resolver, not a raw path.
        Uri uri = FileProvider.getUriForFile(edit, "com.elvitro.works.fileprovider", picked);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        File copy = new File(edit.imgPath);
        // The copy gets a ps_ name and the same 4 bytes, which shows the content was copied rather
        // than the path kept.
        assertTrue(copy.getName().startsWith("ps_"));
        assertEquals(4, copy.length());

        ((EditText) edit.findViewById(R.id.et_work_money)).setText("3000");
        edit.findViewById(R.id.tv_save).performClick();
        // The later gallery pick replaced the camera photo, so the saved slip points at the copy.
        assertEquals(copy.getPath(), LitePal.findAll(PaySheetBean.class).get(0).getImagePath());
    }

    @Test
    public void aSlipIsShownEditedAndDeleted() throws Exception {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        // A one-byte file is enough for the detail page to have an image to show.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slip.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1});
        }
        saveSlip(book, year, 3, 3000.25f, photo.getPath());
        PaySheetActivity list = Robolectric.buildActivity(PaySheetActivity.class).setup().get();
        // Row 0 is the only slip; clicking it starts the detail page.
        clickRow(list.findViewById(R.id.rv_list), 0);
        PaySheetDetActivity det = Robolectric.buildActivity(PaySheetDetActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("3月份工资", text(det, R.id.action_title));
        // Money here carries a 元 suffix and the remark a 备注： prefix, unlike the list total.
        assertEquals("3000.25元", text(det, R.id.tv_money));
        assertEquals("备注：年中", text(det, R.id.tv_remarks));

        // the photo opens full screen; back closes it first
        det.findViewById(R.id.iv_img).performClick();
        assertEquals(View.VISIBLE, det.findViewById(R.id.fl_scale_img).getVisibility());
        // Back first hides the full-screen image and leaves the page open; a second back would be
        // needed to leave.
        det.onBackPressed();
        assertEquals(View.GONE, det.findViewById(R.id.fl_scale_img).getVisibility());
        assertFalse(det.isFinishing());

        // edit: switching to an empty month and saving shows the slip just saved
        det.findViewById(R.id.tv_edit).performClick();
        EditPaySheetActivity edit = Robolectric.buildActivity(EditPaySheetActivity.class,
                shadowOf(det).getNextStartedActivity()).setup().get();
        // The edit form opens filled with the slip's values.
        assertEquals("3000.25", text(edit, R.id.et_work_money));
        edit.findViewById(R.id.ll_month).performClick();
        // Row 4 is May, which has no slip, so the money field clears instead of keeping March's
        // 3000.25.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 4);
        assertEquals("", text(edit, R.id.et_work_money));
        ((EditText) edit.findViewById(R.id.et_work_money)).setText("2800");
        edit.findViewById(R.id.tv_save).performClick();
        // Drains the looper so the detail and list pages pick up the saved result.
        idle();
        assertEquals("5月份工资", text(det, R.id.action_title));
        // The detail shows the float 2800 as "2800.0", while the list prints totals without a
        // trailing .0.
        assertEquals("2800.0元", text(det, R.id.tv_money));
        // 3000.25 + 2800 = 5800.25: saving into May added a second slip, and the March slip
        // stayed.
        assertEquals("5800.25", text(list, R.id.tv_money));

        // delete after the confirmation
        det.findViewById(R.id.tv_deleted).performClick();
        // The confirm button comes from the common library's dialog layout, hence its R class.
        ShadowDialog.getLatestDialog().findViewById(com.elvitro.common.R.id.btn_ok).performClick();
        idle();
        // After deleting, the detail page closes and the list total returns to March's 3000.25
        // alone.
        assertTrue(det.isFinishing());
        List<PaySheetBean> left = LitePal.findAll(PaySheetBean.class);
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getMonth());
        assertEquals("3000.25", text(list, R.id.tv_money));
    }

    @Test
    public void aCompanyAndRemarkAddedByEditingAreShown() {
        AccountBookBean book = DataBeanTest.selectStandardSheet();
        // This slip is saved with no company and no remark, so the detail page must hide both
        // lines.
        PaySheetBean slip = new PaySheetBean();
        slip.setYear(year);
        slip.setMonth(3);
        slip.setWorkMoney(3000f);
        slip.setBookName(book.getName());
        slip.save();
        // The detail page reads its slip from the "data" extra.
        PaySheetDetActivity det = Robolectric.buildActivity(PaySheetDetActivity.class,
                new Intent().putExtra("data", slip)).setup().get();
        assertEquals(View.GONE, det.findViewById(R.id.tv_corporation).getVisibility());
        assertEquals(View.GONE, det.findViewById(R.id.tv_remarks).getVisibility());

        det.findViewById(R.id.tv_edit).performClick();
        EditPaySheetActivity edit = Robolectric.buildActivity(EditPaySheetActivity.class,
                shadowOf(det).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_corporation)).setText("星辰电子");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("含全勤奖");
        edit.findViewById(R.id.tv_save).performClick();
        idle();

        // After the edit is saved and the looper drained, the same detail instance shows both
        // lines with their new text.
        assertEquals(View.VISIBLE, det.findViewById(R.id.tv_corporation).getVisibility());
        assertEquals("星辰电子", text(det, R.id.tv_corporation));
        assertEquals(View.VISIBLE, det.findViewById(R.id.tv_remarks).getVisibility());
        assertEquals("备注：含全勤奖", text(det, R.id.tv_remarks));
    }

    /**
     * Saves one slip with a fixed company and the remark "年中", tied to the book by its name; image
     * may be null for a slip without a photo.
     */
    private static void saveSlip(AccountBookBean book, int year, int month, float money, String image) {
        PaySheetBean slip = new PaySheetBean();
        slip.setYear(year);
        slip.setMonth(month);
        slip.setWorkMoney(money);
        slip.setCorporation("星辰电子");
        slip.setRemark("年中");
        slip.setImagePath(image);
        slip.setBookName(book.getName());
        slip.save();
    }

    /** Picks 拍照 (0) or 从相册选择 (1) in the image source dialog. */
    private static void chooseImageSource(int which) {
        // The image source dialog is expected to be an AlertDialog list; a ClassCastException here
        // means a different dialog was shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is passed because only the position and id matter to a list item click; both
        // carry the choice index.
        dialog.getListView().performItemClick(null, which, which);
    }

    /**
     * Package-private so other tests in this package can click RecyclerView rows the same way.
     */
    static void clickRow(RecyclerView rows, int position) {
        // View holders exist only after layout; without it findViewHolderForAdapterPosition
        // returns null and the click throws.
        layout(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void layout(RecyclerView rows) {
        // An exact 1080×1920 size gives the list enough height to bind the rows the tests click,
        // up to index 4 of the month list.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as results posted back to earlier
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
