package com.elvitro.works.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * One bookkeeping category (type 0 expense, 1 income), saved through LitePal. It belongs to a
 * book by the book's remarks; BookBean records point to it by title.
 */
public class CategoryBean extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    //账本备注
    private String accountBookName;
    private int type;
    //2 = 自定义图标
    private int imageType;
    private int imgPos;
    private int arrayPos;
    /**
     * Icon group shown by EditCategoryAdapter; a list is not a column.
     */
    private List<CategoryBean> list;

    public String getAccountBookName() {
        return accountBookName;
    }

    public int getArrayPos() {
        return arrayPos;
    }

    public long getId() {
        return id;
    }

    public int getImageType() {
        return imageType;
    }

    public int getImgPos() {
        return imgPos;
    }

    public List<CategoryBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAccountBookName(String accountBookName) {
        this.accountBookName = accountBookName;
    }

    public void setArrayPos(int arrayPos) {
        this.arrayPos = arrayPos;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setList(List<CategoryBean> list) {
        this.list = list;
    }

    public void setImgPos(int imgPos) {
        this.imgPos = imgPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
