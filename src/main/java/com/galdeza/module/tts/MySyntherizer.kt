package com.galdeza.module.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * 语音合成：订单与收款播报。Speaks through the device's own TextToSpeech engine, which needs no
 * account, so the speech-service credentials are kept but not used. Texts asked for before the
 * engine is ready are spoken once it is.
 */
class MySyntherizer(context: Context, appId: String, appKey: String, secretKey: String) {
    private val pending = ArrayList<String>()
    private var ready = false
    private val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status -> onInit(status) }

    private fun onInit(status: Int) {
        // On a failed init, ready stays false, so later texts keep piling up in pending and are
        // never spoken.
        if (status != TextToSpeech.SUCCESS) return
        textToSpeech.language = Locale.CHINESE
        ready = true
        pending.forEach { say(it) }
        pending.clear()
    }

    fun speak(text: String?) {
        if (text.isNullOrEmpty()) return
        if (ready) say(text) else pending.add(text)
    }

    private fun say(text: String) {
        // QUEUE_ADD lets earlier speech finish first. Equal texts get the same utterance id from
        // the hash.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text.hashCode().toString())
    }
}
