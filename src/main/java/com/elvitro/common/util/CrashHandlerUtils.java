/*
 * Process-wide hook for uncaught exceptions, kept as one static instance. Exceptions are caught
 * only after init has run. init records the previous default handler and installs this one, which
 * writes the stack trace to a timestamped file and then passes the exception on to that handler.
 */
package com.elvitro.common.util;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to a file under FileUtils.getCrashFilePath(), then hands it on
 * to the handler installed before.
 */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    private static final CrashHandlerUtils instance = new CrashHandlerUtils();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandlerUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any error while writing the file is ignored, so the saved handler still runs.
        try {
            File file = new File(FileUtils.getCrashFilePath(), "crash_" + System.currentTimeMillis() + ".txt");
            PrintWriter writer = new PrintWriter(file, "UTF-8");
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
