/*
 * Declares the speech operations that a text-to-speech engine wrapper exposes to callers.
 */
package com.galdeza.aegis.tts;

/**
 * 语音播报接口
 */
public interface TTS {

    public void init();

    public void playText(boolean isTalk, String content);

    public void stopSpeak();

    public boolean isPlaying();

    public void destroy();

}
