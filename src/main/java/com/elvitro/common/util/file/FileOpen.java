package com.elvitro.common.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class FileOpen {
    public static void openFile(Context context, File file) {
        Log.e("openFile",context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must equal the FileProvider authority declared for this package (package
        // name + ".fileprovider"). getUriForFile throws IllegalArgumentException for a file
        // outside the provider's configured paths.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String mimeTypeFromFile = getMimeTypeFromFile(file);
        intent.setDataAndType(fileUri, getMimeTypeFromFile(file));
        Log.e("pickedPath", mimeTypeFromFile);
        // Without this grant the chosen app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static String getMimeTypeFromFile(File file) {
        String mimeType = "*/*";
        String fileName = file.getName();
        //获取后缀名前的分隔符"."在fileName中的位置。
        int dotIndex = fileName.lastIndexOf(".");
        String end;
        // dotIndex > 0 skips names with no dot (-1) and names whose only dot comes first, such as
        // ".nomedia". "Report.PDF" gives dotIndex 6 and the extension "pdf".
        if (dotIndex > 0) {
            /* 获取文件的后缀名 */
            end = fileName.substring(dotIndex + 1, fileName.length()).toLowerCase(Locale.getDefault());
            Log.e("pickedPath", end);
            HashMap<String, String> mimeMap = MyMimeMap.getMimeMap();
            if (!TextUtils.isEmpty(end) && mimeMap.keySet().contains(end)) {
                mimeType = mimeMap.get(end);
                Log.e("pickedPath 进来了", mimeType);
            }
        }
        return mimeType;
    }

}
