package com.elvitro.works.util;

import android.content.Context;
import android.util.Log;

import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;

import java.io.File;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the work-sheet export as an .xls file. initExcel creates the file with its header row,
 * then writeObjListToExcel appends one row per DayBean and a totals row.
 */
public class ExcelUtil {

    private static final String TAG = "ExcelUtil";

    /** Book type 0 (standard hours): work part, then leave part. */
    private static final String[] OVERTIME_TITLES = {"日期", "班次", "加班类型", "倍数", "加班时长(小时)",
            "时薪(元)", "加班工资(元)", "请假类型", "请假时长(小时)", "请假扣款(元)", "备注"};
    /** Book type 1 (hourly). */
    private static final String[] HOURLY_TITLES = {"日期", "项目", "工时(小时)", "单价(元)", "金额(元)"};
    /** Book type 10 (piece work). */
    private static final String[] PIECE_TITLES = {"日期", "项目", "数量(件)", "单价(元)", "金额(元)"};

    /**
     * Creates the file at filePath with one sheet named sheetName holding the header row for the
     * book type. An existing file is replaced.
     */
    public static void initExcel(Context context, String filePath, String sheetName, int bookType) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            WritableCellFormat headFormat = new WritableCellFormat(
                    new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
            String[] titles = getTitles(bookType);
            for (int i = 0; i < titles.length; i++) {
                sheet.addCell(new Label(i, 0, titles[i], headFormat));
                sheet.setColumnView(i, 14);
            }
            workbook.write();
        } catch (Exception e) {
            Log.e(TAG, "initExcel failed", e);
        } finally {
            close(workbook);
        }
    }

    /**
     * Appends the DayBean rows below the header written by initExcel, then a totals row with the
     * date range. Money is rate x multiple x hours for work, hours x rate for leave.
     */
    public static void writeObjListToExcel(Context context, ArrayList<Object> rows, String filePath, int bookType,
                                           String startDate, String endDate) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        Workbook source = null;
        WritableWorkbook workbook = null;
        try {
            File file = new File(filePath);
            source = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, source);
            WritableSheet sheet = workbook.getSheet(0);
            int row = sheet.getRows();
            double hourSum = 0;
            double moneySum = 0;
            double holidayHourSum = 0;
            double holidayMoneySum = 0;
            for (Object obj : rows) {
                DayBean bean = (DayBean) obj;
                double money = round(bean.getWorkHourMoney() * bean.getMultiple() * bean.getWorkHour());
                hourSum += bean.getWorkHour();
                moneySum += money;
                sheet.addCell(new Label(0, row, text(bean.getDate())));
                if (bookType == DataBean.OVERTIME) {
                    double holidayMoney = round(bean.getHolidayHour() * bean.getHolidayHourMoney());
                    holidayHourSum += bean.getHolidayHour();
                    holidayMoneySum += holidayMoney;
                    sheet.addCell(new Label(1, row, text(bean.getClasses())));
                    sheet.addCell(new Label(2, row, bean.getWorkHour() > 0 ? text(bean.getWorkTitle()) : ""));
                    sheet.addCell(new Number(3, row, round(bean.getMultiple())));
                    sheet.addCell(new Number(4, row, round(bean.getWorkHour())));
                    sheet.addCell(new Number(5, row, round(bean.getWorkHourMoney())));
                    sheet.addCell(new Number(6, row, money));
                    sheet.addCell(new Label(7, row, bean.getHolidayHour() > 0 ? text(bean.getHolidayTitle()) : ""));
                    sheet.addCell(new Number(8, row, round(bean.getHolidayHour())));
                    sheet.addCell(new Number(9, row, holidayMoney));
                    sheet.addCell(new Label(10, row, text(bean.getWorkRemark()) + text(bean.getHolidayRemark())));
                } else {
                    sheet.addCell(new Label(1, row, text(bean.getWorkTitle())));
                    sheet.addCell(new Number(2, row, round(bean.getWorkHour())));
                    sheet.addCell(new Number(3, row, round(bean.getWorkHourMoney())));
                    sheet.addCell(new Number(4, row, money));
                }
                row++;
            }
            // Totals row: the label and date range, then the sums under their columns.
            sheet.addCell(new Label(0, row, "合计"));
            sheet.addCell(new Label(1, row, text(startDate) + " ~ " + text(endDate)));
            if (bookType == DataBean.OVERTIME) {
                sheet.addCell(new Number(4, row, round(hourSum)));
                sheet.addCell(new Number(6, row, round(moneySum)));
                sheet.addCell(new Number(8, row, round(holidayHourSum)));
                sheet.addCell(new Number(9, row, round(holidayMoneySum)));
            } else {
                sheet.addCell(new Number(2, row, round(hourSum)));
                sheet.addCell(new Number(4, row, round(moneySum)));
            }
            workbook.write();
        } catch (Exception e) {
            Log.e(TAG, "writeObjListToExcel failed", e);
        } finally {
            close(workbook);
            if (source != null) {
                source.close();
            }
        }
    }

    private static String[] getTitles(int bookType) {
        if (bookType == DataBean.OVERTIME) {
            return OVERTIME_TITLES;
        } else if (bookType == DataBean.BY_THE_PIECE) {
            return PIECE_TITLES;
        }
        return HOURLY_TITLES;
    }

    /** Null shows as an empty cell. */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** Two decimals, so float noise such as 0.1000000015 is not written. */
    private static double round(double value) {
        return Math.round(value * 100) / 100d;
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
