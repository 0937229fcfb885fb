package com.elvitro.common.util.play;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Holds the one system TextToSpeech engine of the app, created on first use.
 */
public class SystemTTS {

    private static SystemTTS instance;

    private final TextToSpeech textToSpeech;

    private SystemTTS(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), null);
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (instance == null) {
            instance = new SystemTTS(context);
        }
        return instance;
    }
}
