/*
 * Wraps the platform TextToSpeech engine as a single shared instance that queues Chinese speech.
 * The constructor starts the engine, and the engine's init callback later sets isSuccess. playText
 * and its callers check that flag before speaking, so any speech request made before the callback
 * runs is skipped.
 */
package com.galdeza.aegis.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * 系统TTS语音播报
 *
 */
public class SystemTTS extends UtteranceProgressListener implements TTS{

    private TextToSpeech textToSpeech;

    private Context mContext;

    /**
     * False from construction until onInit reports success with Chinese voice data available.
     */
    private boolean isSuccess = false;

    public boolean initSuccess() {
        return this.isSuccess;
    }

    private static SystemTTS instance;

    public SystemTTS(Context context) {
        this.mContext = context;
        this.textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    isSuccess = true;
                    int supported = textToSpeech.setLanguage(Locale.CHINESE);
                    //    设置音调和语速
                    textToSpeech.setPitch((float) 1.0);
                    textToSpeech.setSpeechRate((float) 1.0);
                    textToSpeech.setOnUtteranceProgressListener(SystemTTS.this);
                    // Success is set first and withdrawn here, so missing or unsupported Chinese
                    // data still leaves the flag false.
                    if (supported == TextToSpeech.LANG_MISSING_DATA
                            || supported == TextToSpeech.LANG_NOT_SUPPORTED) {
                        isSuccess = false;
                    }
                } else {
                    isSuccess = false;
                }
            }
        });
    }

    /**
     * Double-checked locking; only the context passed on the first call is kept, and later
     * contexts are ignored.
     */
    public static SystemTTS getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemTTS.class) {
                if (instance == null) {
                    instance = new SystemTTS(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void playText(boolean isTalk, String content) {
        if (isTalk && isSuccess && textToSpeech != null) {
            // QUEUE_ADD appends to the utterances already queued, so back-to-back announcements
            // play in order rather than cutting each other off.
            textToSpeech.speak(content, TextToSpeech.QUEUE_ADD, null);
        }
    }

    @Override
    public void stopSpeak() {

    }

    @Override
    public void init() {

    }

    @Override
    public boolean isPlaying() {
        return textToSpeech.isSpeaking();
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
    }

    @Override
    public void destroy() {
    }
}
