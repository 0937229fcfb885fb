/*
 * Records one exported spreadsheet by name, path, size label and creation time, with plain
 * accessors.
 */
package com.elvitro.works.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One exported Excel file, saved through LitePal. Its natural order is newest first, by
 * timeStamp.
 */
public class ExcelFileBean extends LitePalSupport implements Comparable<ExcelFileBean> {
    private long id;
    private String fileName;
    private String filePath;
    //创建时间
    private long timeStamp;
    //文件大小文字
    private String fileSize;

    /**
     * The arguments are reversed. With this at 100 and the other at 200, Long.compare(200, 100) is
     * 1, so the newer 200 sorts first. Equal stamps compare as 0 and keep their order in a stable
     * sort.
     */
    @Override
    public int compareTo(ExcelFileBean excelFileBean) {
        return Long.compare(excelFileBean.getTimeStamp(), timeStamp);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getId() {
        return id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
