/*
 * Wraps TextToSpeech. initialize creates the engine, and its asynchronous onInit callback sets US
 * English, a slower speech rate and the ready flag. speak sends text to the engine only after
 * ready is set, and otherwise logs an error.
 */
package com.jalsaza;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechHelper {
    private TextToSpeech tts = null;
    private boolean ready = false;
    private TextToSpeech.OnInitListener initListener =
            new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i == TextToSpeech.SUCCESS) {
                        // A rate of 0.7 is slower than the normal rate of 1.0.
                        int result = tts.setLanguage(Locale.US);

                        tts.setSpeechRate(0.7f);

                        // ready is set on any successful init, even when the language result shows
                        // missing data or no support; that result is only logged.
                        ready = true;

                        if (result == TextToSpeech.LANG_MISSING_DATA ||
                                result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("error", "This Language is not supported");
                        }
                    } else {
                        Log.e("error", "Initialization Failed!");
                    }
                }
            };


    public void initialize(Context context) {
        try {
            // If construction throws, tts stays null and ready is never set, so every later speak
            // call only logs.
            tts = new TextToSpeech(context, initListener, "com.google.android.tts");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void speak(String text){
        if(ready) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops any speech still queued, so a new tap cuts off the sentence
                // being spoken. Lollipop and later use the four-argument overload, and older
                // releases the three-argument one.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            Log.e("error", "TTS Not Initialized");
        }
    }
}
