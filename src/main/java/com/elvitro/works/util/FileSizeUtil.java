package com.elvitro.works.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or folder as readable text.
 */
public class FileSizeUtil {

    /**
     * The size of the file, or of everything under the folder, such as "12.5KB". A missing path
     * gives "0B".
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
