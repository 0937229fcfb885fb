/*
 * Wraps a single BookBean, held in a package-private field, with a getter and setter.
 */
package com.elvitro.works.bean;

public class RefreshData {
    BookBean bookBean;

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }
}
