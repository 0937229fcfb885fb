package com.elvitro.works.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One account book, saved through LitePal. The name sets the book type (see
 * DataBean.getBookType) and links day, month, config and pay sheet rows; the remarks link
 * categories and BookBean records. selectedPos 1 marks the current book.
 */
public class AccountBookBean extends LitePalSupport {
    private long id;
    //账本名称
    private String name;
    //显示标题
    private String title;
    //计薪公式说明
    private String content;
    //示例说明
    private String remarks;
    //图标位置
    private int imgPos;
    //是否选中
    private int selectedPos;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getImgPos() {
        return imgPos;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPos(int imgPos) {
        this.imgPos = imgPos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
