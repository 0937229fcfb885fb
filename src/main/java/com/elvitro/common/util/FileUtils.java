/*
 * Builds and creates the app's storage folders. initAppFileFolder picks a base path, appends the
 * app folder name and stores the result in the static filePath. Every later getter joins filePath
 * with a subfolder name and creates that folder with mkdir when it is missing. The delete helpers
 * remove a single file or the direct children of a folder.
 */
package com.elvitro.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 说明：文件、图片SD卡存储
 */

public class FileUtils {
    /**
     * 缓存名称
     */
    public static String cacheFileName = "CacheFile"; //缓存
    private static String crashImageName = "CrashImage"; //缓存

    /**
     * 应用文件夹路径
     **/
    private static String filePath;

    //在SD卡中创建应用文件夹
    public static void initAppFileFolder() {
        // getSDCardPath ends with a separator, so the folder name is appended directly, e.g.
        // "/storage/emulated/0/" followed by the name.
        filePath = FileUtils.getSDCardPath() + "开心记加班";
        File file = new File(filePath);

        if (!file.exists()) {
            // mkdir creates only the last level, so the folder is not created when its parent does
            // not exist.
            file.mkdir();
        }
    }

    //在存储路径中创建应用文件夹
    public static void initAppFileFolder(Context context) {
        filePath = FileUtils.getSDCardPath(context) + "开心记加班";
        File file = new File(filePath);

        if (!file.exists()) {
            file.mkdir();
        }
    }


    /**
     * 获取cache文件夹
     */
    public static String getCacheFilePath() {
        // Requires initAppFileFolder to have run first; until then filePath is null and the path
        // begins with the text "null".
        String cachePath = filePath + File.separator + cacheFileName;
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取cache下image路径
     */
    public static File getCacheImageFile() {
        String myImgPath = filePath + File.separator + crashImageName;
        File file = new File(myImgPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 获取cache文件夹
     */
    public static String getCrashFilePath() {
        // Builds the same CacheFile path as getCacheFilePath, not the CrashImage folder.
        String cachePath = filePath + File.separator + cacheFileName;
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 根据图片地址删除图片
     */
    public static void delImageWithPath(String filePath) {
        // Null or empty paths are ignored. This parameter hides the static filePath field.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * 清理缓存
     */
    public void cleanFileWithCache(Context context) {
        // Clears the CrashImage folder returned by getCacheImageFile.
        cleaFile(getCacheImageFile());
    }

    /**
     * 清理文件夹
     */
    public static void cleaFile(File file) {
        if (file.exists()) {
            File[] fileArry = file.listFiles();
            // Deletes direct children only; File.delete fails on a subfolder that still has
            // content, so such subfolders remain.
            for (File cfFile : fileArry) {
                if (null != cfFile) {
                    cfFile.delete();
                }
            }
        }
    }

    /**
     * 获取外部存储根目录路径
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 根据SD卡状态及系统版本获取存储路径
     */
    public static String getSDCardPath(Context context) {
        // When storage is mounted, Q and above use the app-specific external directory, and older
        // versions use the shared storage root. When it is not mounted, the app's internal files
        // directory is used.
        boolean sdCardExist = Environment.getExternalStorageState() .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        // Logs the mount state at error level on every call.
        Log.e("getSDCardPath", sdCardExist+"判断sd卡是否存在");
        String path = "";
        if (sdCardExist) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //Android Q上面的版本
                path = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }

        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path + File.separator;
    }
}
