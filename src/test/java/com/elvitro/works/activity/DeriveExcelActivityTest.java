/*
 * Tests the Excel export screen end to end against an in-memory database and Robolectric's shadow
 * storage. The main test seeds worked days on two sheets, a category and a stale export record,
 * then opens the screen with storage mounted and all-files access allowed. It then drives the
 * sheet and date pickers, reads the written workbook back with jxl, and checks the open, share and
 * delete intents. Other tests cover the screen closing without storage access and FileOpen on its
 * own. FileProvider's static root cache is cleared around every test so each test's new folders
 * are used.
 */
package com.elvitro.works.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.FileUtils;
import com.elvitro.common.util.file.FileOpen;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.ExcelFileBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Excel export (Me tab, after the storage permission): the chosen sheet and date range are written
 * to an .xls in the cache folder and listed; a listed export is opened, shared or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeriveExcelActivityTest {

    /**
     * Robolectric's application for the current test, used for its files folder, system services,
     * uid and package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so neither this class nor the next test inherits
     * FileProvider roots that point at another test's deleted folders.
     */
    @Before
    @After
    public void newFolders() throws Exception {
        forgetFileProviderRoots();
    }

    /**
     * The hourly sheet gets days on 03-02 (2 h), 03-31 (3 h) and 04-01 (8 h), and the current
     * sheet gets 03-05. A 2024-03-01 to 2024-03-31 export of the hourly sheet therefore holds only
     * the first two, with 03-05 on another sheet and 04-01 out of range.
     */
    @Test
    public void theChosenSheetAndRangeAreExportedThenOpenedSharedAndDeleted() throws Exception {
        AccountBookBean current = DataBeanTest.selectStandardSheet();
        // Index 1 of all sheets is the one the book picker's row 1 selects below, shown as 小时工.
        AccountBookBean hourly = DataBean.findAccountBookAll().get(1);
        saveDay(current, "2024-03-05", 4);
        saveDay(hourly, "2024-03-02", 2);
        saveDay(hourly, "2024-03-31", 3);
        saveDay(hourly, "2024-04-01", 8);
        CategoryBean category = new CategoryBean();
        category.setType(0);
        category.setTitle("餐饮");
        category.setAccountBookName(current.getRemarks());
        category.save();
        // The record points at a file under the files folder that is never written, so the screen
        // finds no file for it when it opens.
        ExcelFileBean gone = new ExcelFileBean();
        gone.setFileName("gone.xls");
        gone.setFilePath(new File(app.getFilesDir(), "gone.xls").getPath());
        gone.save();
        DeriveExcelActivity activity = openWithStorage();

        // an export whose file is gone is dropped; the default range (yesterday to today) is empty
        RecyclerView files = activity.findViewById(R.id.rv_list);
        // Both the list and the table are empty, so the stale record was deleted rather than only
        // hidden.
        assertEquals(0, files.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(ExcelFileBean.class).size());
        // The seeded days are all in 2024, far from the default yesterday-to-today range, so
        // exporting at once yields the empty-range toast and no file.
        activity.findViewById(R.id.tv_derive).performClick();
        assertEquals("当前日期范围无工作表", ShadowToast.getTextOfLatestToast());

        // the categories offered are the current sheet's (after the leading entry)
        activity.findViewById(R.id.ll_category_name).performClick();
        // Two rows: the leading entry plus 餐饮, the one category saved for the current sheet's
        // remarks.
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list))
                .getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.ll_book_name).performClick();
        PaySheetActivityTest.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1);
        assertEquals("小时工", text(activity, R.id.tv_book_name));
        // Months are passed 1-based here; pickDate converts them for DatePicker.
        pickDate(activity, R.id.ll_start_date, 2024, 3, 1);
        pickDate(activity, R.id.ll_end_date, 2024, 3, 31);
        assertEquals("2024-03-01", text(activity, R.id.tv_start_date));
        activity.findViewById(R.id.tv_derive).performClick();

        ExcelFileBean export = LitePal.findAll(ExcelFileBean.class).get(0);
        // The name joins a fixed prefix, the sheet title and the record's own time stamp, so the
        // test reads the stamp back instead of predicting it.
        assertEquals("开心记加班-小时工-" + export.getTimeStamp() + ".xls", export.getFileName());
        // The file sits in FileUtils' cache folder, which openWithStorage set up before the screen
        // was built.
        assertEquals(new File(FileUtils.getCacheFilePath(), export.getFileName()).getPath(), export.getFilePath());
        assertEquals(1, files.getAdapter().getItemCount());
        Workbook workbook = Workbook.getWorkbook(new File(export.getFilePath()));
        Sheet sheet = workbook.getSheet(0);
        assertEquals("小时工", sheet.getName());
        // Header row, the two days in range and a total row make four rows.
        assertEquals(4, sheet.getRows());
        assertEquals("工时(小时)", sheet.getCell(2, 0).getContents());
        // Rows run newest first: 03-31 is row 1 and 03-02 is row 2.
        assertEquals("2024-03-31", sheet.getCell(0, 1).getContents());
        // Column 4 is the day's pay: 3 h × 20 per hour = 60.
        assertEquals(60, ((NumberCell) sheet.getCell(4, 1)).getValue(), 0.001);
        assertEquals("2024-03-02", sheet.getCell(0, 2).getContents());
        assertEquals("合计", sheet.getCell(0, 3).getContents());
        assertEquals("2024-03-01 ~ 2024-03-31", sheet.getCell(1, 3).getContents());
        // Total hours 2 + 3 = 5, and total pay 40 + 60 = 100 on the next line. The total row's
        // column 1 repeats the chosen range.
        assertEquals(5, ((NumberCell) sheet.getCell(2, 3)).getValue(), 0.001);
        assertEquals(100, ((NumberCell) sheet.getCell(4, 3)).getValue(), 0.001);
        workbook.close();

        // open, share, delete through the export's dialog
        PaySheetActivityTest.clickRow(files, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        // The file is handed out as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.elvitro.works.fileprovider", open.getData().getAuthority());
        PaySheetActivityTest.clickRow(files, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // Sharing starts a chooser, so the ACTION_SEND intent is unwrapped from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Open and share both point at the same content URI for the export.
        assertEquals(open.getData(), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        PaySheetActivityTest.clickRow(files, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_deleted).performClick();
        // Deleting clears both the list row and the stored record.
        assertEquals(0, files.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(ExcelFileBean.class).size());
    }

    @Test
    public void withoutStorageAccessTheScreenCloses() {
        DataBeanTest.selectStandardSheet();
        // Storage exists here, so the screen closing can only come from the errored all-files
        // access mode.
        ShadowEnvironment.addExternalDir("storage");
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        DeriveExcelActivity activity = Robolectric.buildActivity(DeriveExcelActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("请先授予存储权限后再导出", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the intent is checked, so the file does not need to exist.
     */
    @Test
    public void openFileAsksForAViewerOfTheFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileOpen.openFile(activity, new File(app.getFilesDir(), "export.xls"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
    }

    /**
     * FileProvider keeps each authority's folders in a static cache, while Robolectric gives every
     * test new folders: a test that shares files through it starts and ends with the cache empty.
     */
    static void forgetFileProviderRoots() throws Exception {
        // FileProvider's private static cache is reached by reflection because it offers no public
        // way to clear it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Storage is mounted, the app folders are created and access is granted before the activity is
     * built, because the screen checks access while it is being created.
     */
    private DeriveExcelActivity openWithStorage() {
        ShadowEnvironment.addExternalDir("storage");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.initAppFileFolder(app);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        return Robolectric.buildActivity(DeriveExcelActivity.class).setup().get();
    }

    /** Android 11+ exports need all-files access, which the user switches on in the system settings. */
    private void allFilesAccess(int mode) {
        // The mode is keyed by the app's uid and package name, the pair used for the app's own
        // access check.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** A worked day as AddWorksDialog saves it: hours at 20 an hour, stamped with its date. */
    private static void saveDay(AccountBookBean book, String date, float hours) {
        // Each day is 20 per hour, so pay is hours × 20 (for example 3 h gives 60). yearMonth is
        // the first seven characters, "2024-03" for "2024-03-31".
        DayBean day = new DayBean();
        day.setBookName(book.getName());
        day.setDate(date);
        day.setYearMonth(date.substring(0, 7));
        day.setWorkTitle("计时");
        day.setWorkHour(hours);
        day.setWorkHourMoney(20);
        // The time stamp is parsed from the same date, so sorting by stamp gives date order.
        day.setTimeStamp(DateUtil.getStringToDate(date, DateUtil.FORMAT_YMD));
        day.save();
    }

    /**
     * The clicked row opens a date dialog. DatePicker months are 0-based, so month 3 is set as 2,
     * and tv_ok confirms the choice.
     */
    private static void pickDate(Activity activity, int row, int year, int month, int day) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
