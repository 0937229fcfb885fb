/*
 * Turns the app's LitePal tables into one BackupPayload and back. buildPayload and toJson read
 * eleven tables and serialize them with a Gson that leaves out LitePal fields and row ids. parse
 * and hasContent judge incoming JSON, and importPayload wipes the same tables and saves fresh
 * copies inside one transaction. uploadToCloud and restoreFromCloud join this to BackupHttp,
 * signing in first and then sending or fetching the JSON.
 */
package com.elvitro.works.backup;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.works.MyApp;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.ExcelFileBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.bean.WorkConfigBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class LocalBackupService {

    private static LocalBackupService instance;
    /**
     * Every JSON this class writes or reads skips fields declared on LitePalSupport and any field
     * named id or baseObjId, so backups carry no row ids and restored rows get new ones.
     */
    private final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new LitePalExclusionStrategy())
            .create();

    public static synchronized LocalBackupService getInstance() {
        if (instance == null) {
            instance = new LocalBackupService();
        }
        return instance;
    }

    public static class BackupPayload {
        public int version;
        public String userId;
        public String phone;
        public String packageName;
        public List<AccountBookBean> accountBooks;
        public List<DayBean> dayBeans;
        public List<WorkConfigBean> workConfigs;
        public List<HourMoneyBean> hourMoneys;
        public List<PaySheetBean> paySheets;
        public List<DeductionAllowanceBean> deductionAllowances;
        public List<CategoryBean> categories;
        public List<BookBean> books;
        public List<MonthBean> months;
        public List<ExcelFileBean> excelFiles;
        public List<ConfigBean> configs;
    }

    /**
     * version is always 1, and userId is the current user's object id or empty when no user is
     * signed in. safeList turns a null query result into an empty list, so the JSON holds []
     * rather than dropping the field.
     */
    public BackupPayload buildPayload(String phone) {
        BackupPayload payload = new BackupPayload();
        payload.userId = userIdOf();
        payload.phone = phone;
        payload.packageName = MyApp.getAppContext().getPackageName();
        payload.version = 1;
        payload.accountBooks = safeList(LitePal.findAll(AccountBookBean.class));
        payload.dayBeans = safeList(LitePal.findAll(DayBean.class));
        payload.workConfigs = safeList(LitePal.findAll(WorkConfigBean.class));
        payload.hourMoneys = safeList(LitePal.findAll(HourMoneyBean.class));
        payload.paySheets = safeList(LitePal.findAll(PaySheetBean.class));
        payload.deductionAllowances = safeList(LitePal.findAll(DeductionAllowanceBean.class));
        payload.categories = safeList(LitePal.findAll(CategoryBean.class));
        payload.books = safeList(LitePal.findAll(BookBean.class));
        payload.months = safeList(LitePal.findAll(MonthBean.class));
        payload.excelFiles = safeList(LitePal.findAll(ExcelFileBean.class));
        payload.configs = safeList(LitePal.findAll(ConfigBean.class));
        return payload;
    }

    private <T> List<T> safeList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Opens no transaction of its own; only importPayload wraps it, so a direct call deletes at
     * once.
     */
    public void clearAllTables() {
        LitePal.deleteAll(DayBean.class);
        LitePal.deleteAll(AccountBookBean.class);
        LitePal.deleteAll(WorkConfigBean.class);
        LitePal.deleteAll(HourMoneyBean.class);
        LitePal.deleteAll(PaySheetBean.class);
        LitePal.deleteAll(DeductionAllowanceBean.class);
        LitePal.deleteAll(CategoryBean.class);
        LitePal.deleteAll(BookBean.class);
        LitePal.deleteAll(MonthBean.class);
        LitePal.deleteAll(ExcelFileBean.class);
        LitePal.deleteAll(ConfigBean.class);
    }

    /**
     * Rejects a null payload, and a null list inside one just leaves that table empty after the
     * clear. Example: a payload whose months is null restores the other ten tables and leaves
     * MonthBean empty.
     */
    public void importPayload(BackupPayload payload) {
        if (payload == null) {
            throw new IllegalArgumentException("云端备份数据格式无效");
        }
        // One transaction: a record that fails to save leaves the local data as it was.
        LitePal.beginTransaction();
        try {
            clearAllTables();
            saveList(payload.accountBooks, AccountBookBean.class);
            saveList(payload.dayBeans, DayBean.class);
            saveList(payload.workConfigs, WorkConfigBean.class);
            saveList(payload.hourMoneys, HourMoneyBean.class);
            saveList(payload.paySheets, PaySheetBean.class);
            saveList(payload.deductionAllowances, DeductionAllowanceBean.class);
            saveList(payload.categories, CategoryBean.class);
            saveList(payload.books, BookBean.class);
            saveList(payload.months, MonthBean.class);
            saveList(payload.excelFiles, ExcelFileBean.class);
            saveList(payload.configs, ConfigBean.class);
            // Reached only when no save threw; without it, endTransaction in finally discards the
            // deletes too.
            LitePal.setTransactionSuccessful();
        } finally {
            LitePal.endTransaction();
        }
    }

    /**
     * Null items are skipped, and a copy that fails to save throws with the bean's class name,
     * which stops the whole import.
     */
    private <T extends LitePalSupport> void saveList(List<T> list, Class<T> clazz) {
        if (list == null) {
            return;
        }
        for (T item : list) {
            if (item == null) {
                continue;
            }
            // Round-trip through JSON to get a fresh, unsaved copy without id fields
            T copy = gson.fromJson(gson.toJson(item), clazz);
            if (copy == null || !copy.save()) {
                throw new IllegalStateException("恢复数据失败: " + clazz.getSimpleName());
            }
        }
    }

    public String toJson(String phone) {
        return gson.toJson(buildPayload(phone));
    }

    public BackupPayload parse(String json) {
        // Blank text, an empty object and malformed JSON all give null, so callers cannot tell an
        // invalid backup from a missing one. Example: "  {} " trims to "{}" and returns null.
        if (json == null || json.trim().length() == 0 || "{}".equals(json.trim())) {
            return null;
        }
        try {
            return gson.fromJson(json, BackupPayload.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when any of the eleven lists has a record; a payload with only version, phone and
     * package counts as empty.
     */
    public boolean hasContent(BackupPayload payload) {
        if (payload == null) {
            return false;
        }
        return notEmpty(payload.accountBooks)
                || notEmpty(payload.dayBeans)
                || notEmpty(payload.workConfigs)
                || notEmpty(payload.hourMoneys)
                || notEmpty(payload.paySheets)
                || notEmpty(payload.deductionAllowances)
                || notEmpty(payload.categories)
                || notEmpty(payload.books)
                || notEmpty(payload.months)
                || notEmpty(payload.excelFiles)
                || notEmpty(payload.configs);
    }

    private boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private String userIdOf() {
        UserBean user = UserManager.getInstance().getCurrentUser();
        if (user != null && user.getObjectId() != null) {
            return user.getObjectId();
        }
        return "";
    }

    /**
     * ensureLogin may sign in or register first, and the upload has the same shape toJson
     * produces; failures propagate.
     */
    public void uploadToCloud(Context context, String phone) throws Exception {
        BackupHttp http = BackupHttp.getInstance();
        http.init(context);
        http.ensureLogin(context, phone);
        BackupPayload payload = buildPayload(phone);
        http.syncUploadJson(gson.toJson(payload));
    }

    public void restoreFromCloud(Context context, String phone) throws Exception {
        BackupHttp http = BackupHttp.getInstance();
        http.init(context);
        http.ensureLogin(context, phone);
        String json = http.syncDownload(context.getPackageName());
        BackupPayload payload = gson.fromJson(json, BackupPayload.class);
        // Needs accountBooks or dayBeans present, even as an empty list: {"version":1} fails,
        // while {"accountBooks":[]} passes and empties every table. Unlike parse, malformed JSON
        // throws from Gson rather than giving null.
        if (payload == null || (payload.accountBooks == null && payload.dayBeans == null)) {
            throw new Exception("云端备份数据格式无效");
        }
        importPayload(payload);
    }

    private static class LitePalExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The name check also catches id fields declared on the bean classes themselves.
            if (f.getDeclaringClass() == LitePalSupport.class) {
                return true;
            }
            return "id".equals(f.getName()) || "baseObjId".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped whole; only fields are filtered.
            return false;
        }
    }
}
