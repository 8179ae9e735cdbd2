/*
 * Checks SabaqJumlaActivity as opened from the launcher grid. It covers the category's phrases and
 * their font, the up button, the English form that the traditional_switch preference selects,
 * speaking through TextToSpeech once it is ready, and the speech-data check result. Every test
 * goes through MainActivityTest's launch and tapCategory. The activity therefore gets the same
 * intent, with its Category and phrases extras, that tapping the first cell starts.
 */
package com.jalsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SabaqJumlaActivityTest {
    /** Opens the first category ("خریداری") from the launcher's grid. */
    static SabaqJumlaActivity openFirstCategory() {
        // The intent carries the first category's name and its phrases as MainActivity built them.
        Intent intent = MainActivityTest.tapCategory(MainActivityTest.launch(), 0);
        // setup creates and lays out the phrase list, and idling then runs whatever was posted.
        SabaqJumlaActivity activity = Robolectric.buildActivity(SabaqJumlaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsCategoryPhrasesWithUpButton() {
        SabaqJumlaActivity activity = openFirstCategory();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("خریداری", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        RecyclerView list = activity.phraseRecycler;
        // Each English entry starts with a space and keeps the database's underscores. With the
        // preference unset, this is the form shown.
        assertEquals(Arrays.asList(" How_much_is_this?", " I_want_to_buy_this"),
                MainActivityTest.texts(list, R.id.cheeniJumloTextView));
        assertEquals(Arrays.asList("یہ کتنے کا ہے؟", "میں یہ خریدنا چاہتا ہوں"),
                MainActivityTest.texts(list, R.id.sindhiJumloTextView));
        assertEquals(Arrays.asList("ہاؤ مچ از دس؟", "آئی وانٹ ٹو بائے دس"),
                MainActivityTest.texts(list, R.id.pinyinTextView));
        // The adapter's private typeface, compared by identity with the Urdu column's typeface.
        Typeface urdu = ReflectionHelpers.getField(list.getAdapter(), "typeface"); // paknastaleeq.ttf
        assertSame(urdu, ((TextView) list.getChildAt(0).findViewById(R.id.sindhiJumloTextView)).getTypeface());

        // The up button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsOtherEnglishFormWhenTraditionalSwitchIsOff() {
        // commit writes synchronously, so the preference is in place before openFirstCategory
        // creates the activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("traditional_switch", false).commit();

        SabaqJumlaActivity activity = openFirstCategory();

        // With the switch off, the list shows the other English column, the values that
        // getCheeniSadoJumlo returns.
        assertEquals(Arrays.asList(" What does this cost?", " I would like this one"),
                MainActivityTest.texts(activity.phraseRecycler, R.id.cheeniJumloTextView));
    }

    @Test
    public void playButtonSpeaksEnglishOnceEngineIsReady() {
        SabaqJumlaActivity activity = openFirstCategory();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        android.view.View play = activity.phraseRecycler.getChildAt(0).findViewById(R.id.awazTasveerButton);

        // Before the engine's init callback has run, a click speaks nothing.
        play.performClick();
        assertNull(shadowOf(tts).getLastSpokenText());

        // Reporting success sets US English. The next click then speaks the phrase with its
        // underscores turned into spaces.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(java.util.Locale.US, shadowOf(tts).getCurrentLanguage());
        play.performClick();
        assertEquals("How much is this?", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void failedSpeechDataCheckStartsInstaller() {
        SabaqJumlaActivity activity = openFirstCategory();

        // Only request code 0 with a failed check starts the installer. A pass, or a failure for
        // another request code, starts nothing.
        activity.onActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        activity.onActivityResult(1, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
