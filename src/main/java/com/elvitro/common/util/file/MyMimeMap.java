/*
 * Gives a lookup table for choosing a MIME type from a file extension. Each call builds a new
 * HashMap, so a caller may change its copy without affecting other callers.
 */
package com.elvitro.common.util.file;

import java.util.HashMap;

/**
 * File extension (lower case, no dot) to MIME type.
 */
public class MyMimeMap {

    /**
     * Keys are case-sensitive, so callers must lower-case the extension and drop the dot before
     * get; an unknown extension returns null.
     */
    public static HashMap<String, String> getMimeMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txt", "text/plain");
        // htm and html both map to text/html, just as jpg and jpeg both map to image/jpeg.
        map.put("htm", "text/html");
        map.put("html", "text/html");
        map.put("xml", "text/xml");
        map.put("csv", "text/csv");
        map.put("pdf", "application/pdf");
        map.put("doc", "application/msword");
        map.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        map.put("xls", "application/vnd.ms-excel");
        map.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        map.put("ppt", "application/vnd.ms-powerpoint");
        map.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        map.put("zip", "application/zip");
        map.put("apk", "application/vnd.android.package-archive");
        map.put("jpg", "image/jpeg");
        map.put("jpeg", "image/jpeg");
        map.put("png", "image/png");
        map.put("gif", "image/gif");
        map.put("bmp", "image/bmp");
        map.put("mp3", "audio/mpeg");
        map.put("wav", "audio/x-wav");
        map.put("mp4", "video/mp4");
        map.put("3gp", "video/3gpp");
        return map;
    }
}
