package com.elvitro.works.activity;

import com.elvitro.common.util.DateUtil;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;

/**
 * Expense-book data for the tests, saved through the app's own beans: categories of the current book
 * (DataBeanTest.selectStandardSheet) and their records.
 */
public final class BookkeepingData {

    private BookkeepingData() {
    }

    /** A custom category (imageType 2) of the current book; type 0 expense, 1 income. */
    public static CategoryBean category(String title, int type, int arrayPos) {
        CategoryBean category = new CategoryBean();
        category.setTitle(title);
        category.setType(type);
        category.setImageType(2);
        category.setArrayPos(arrayPos);
        category.setImgPos(0);
        category.setAccountBookName(DataBean.getAccountBook().getRemarks());
        category.save();
        return category;
    }

    /** A record of the category on date ("yyyy-MM-dd"), as CalculationView saves one. */
    public static BookBean record(CategoryBean category, double money, String remarks, String date) {
        BookBean book = new BookBean();
        book.setAccountBookName(category.getAccountBookName());
        book.setCategoryName(category.getTitle());
        book.setTitle(category.getTitle());
        book.setType(category.getType());
        book.setImageType(category.getImageType());
        book.setArrayPos(category.getArrayPos());
        book.setImgPos(category.getImgPos());
        book.setMoney(money);
        book.setRemarks(remarks);
        book.setDate(date);
        book.setDateTime("12:30");
        String[] parts = date.split("-");
        book.setYear(parts[0]);
        book.setMonth(parts[1]);
        book.setDay(parts[2]);
        book.setTimeStamp(DateUtil.getStringToDate(date, DateUtil.FORMAT_YMD));
        book.save();
        return book;
    }
}
