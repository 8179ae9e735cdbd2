/*
 * Drives MainActivity under Robolectric from its launcher intent. It checks the category grid
 * built from the bundled database and the tap that opens SabaqJumlaActivity with that category's
 * phrases. It also checks the speech-engine dialog, the storage permission request and the rate
 * prompt. The static helpers launch, tapCategory and texts are reused by the other activity tests,
 * so they all start from the same launched state. After each step that posts work, the main looper
 * is idled so queued callbacks have run before anything is asserted.
 */
package com.jalsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String TITLE = "اردو ميں انگریزی سیکھیں";
    // The bundled database's categories, in the order its GROUP BY gives.
    static final List<String> CATEGORIES = Arrays.asList("خریداری", "سفر", "سلام دعا");

    /** Starts the launcher activity that the package manager resolves, as Android does. */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalsaza");
        // setup() runs create, start, post-create, resume and visible, so the grid is laid out and
        // has attached children when it returns; idling then runs what those steps posted.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of started intents, so a test's getNextStartedActivity sees only what
        // its own steps started.
        shadowOf(activity).clearNextStartedActivities(); // the permission request
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the last argument is a meta state of
        // 0, meaning no modifier keys. The coordinates are taken in the space of the view the
        // event is dispatched to.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the grid cell of the given position and returns what the activity started. */
    static Intent tapCategory(MainActivity activity, int position) {
        View cell = activity.categoryRecycler.getLayoutManager().findViewByPosition(position);
        // Centre of the cell in the RecyclerView's coordinates, since getLeft and getTop are
        // relative to the parent the events go to.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        touch(activity.categoryRecycler, MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at the same point, with nothing in between and no time passing, make a
        // single tap.
        touch(activity.categoryRecycler, MotionEvent.ACTION_UP, x, y);
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of the given TextView in each attached child, in child order; rows not
     * laid out are not included.
     */
    static List<String> texts(RecyclerView recycler, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startsFromLauncherAndListsCategoriesUnderUrduTitle() {
        MainActivity activity = launch();

        assertEquals(TITLE, activity.getSupportActionBar().getTitle());
        assertEquals(CATEGORIES, texts(activity.categoryRecycler, R.id.categoryTextView));
    }

    /**
     * Counts the cells whose picture view already has a drawable, that is, whose image has been
     * delivered.
     */
    static int pictures(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown += ((ImageView) grid.getChildAt(i).findViewById(R.id.categoryImageView)).getDrawable() != null ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void showsCategoryGridWithFontPictureColourAndBanner() throws InterruptedException {
        MainActivity activity = launch();
        RecyclerView grid = activity.categoryRecycler;

        // Two columns, and the first item decoration is the spacing one tested in
        // GridSpacingItemDecorationTest.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingItemDecoration);
        // Reads the adapter's private field so each cell's typeface can be compared by identity
        // and not by equality.
        Typeface urdu = ReflectionHelpers.getField(activity.categoryAdapter, "typeface"); // paknastaleeq.ttf
        int[] palette = activity.getResources().getIntArray(R.array.androidcolors);
        // Picasso decodes on its own threads and delivers to the main looper in batches, 200 ms apart.
        for (int i = 0; i < 50 && pictures(grid) < CATEGORIES.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertSame(urdu, ((TextView) cell.findViewById(R.id.categoryTextView)).getTypeface());
            int colour = ((GradientDrawable) cell.findViewById(R.id.main_categorie_layout).getBackground())
                    .getColor().getDefaultColor();
            // The background colour must be one of the androidcolors array; which entry each cell
            // gets is not checked.
            assertTrue(Arrays.stream(palette).anyMatch(c -> c == colour));
        }
        assertEquals(CATEGORIES.size(), pictures(grid));
        // The banner is the first child of adView_container. A positive height for both it and the
        // grid shows that they share the screen.
        View banner = ((ViewGroup) activity.findViewById(R.id.adView_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.getHeight() > 0 && grid.getHeight() > 0);
    }

    @Test
    public void singleTapOpensCategoryAndDragDoesNot() {
        MainActivity activity = launch();
        // Child 1 is position 1, the second category.
        View cell = activity.categoryRecycler.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        // Moves from 10 px below the cell's top to 10 px above its bottom, most of the cell's
        // height, so this counts as a drag and nothing may start.
        touch(activity.categoryRecycler, MotionEvent.ACTION_DOWN, x, cell.getTop() + 10);
        touch(activity.categoryRecycler, MotionEvent.ACTION_MOVE, x, cell.getBottom() - 10);
        touch(activity.categoryRecycler, MotionEvent.ACTION_UP, x, cell.getBottom() - 10);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent started = tapCategory(activity, 1);

        assertEquals(SabaqJumlaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CATEGORIES.get(1), started.getStringExtra("Category"));
        // The second category has 2 phrases in the bundled database.
        assertEquals(2, started.getParcelableArrayListExtra("phrases").size());
        // The interstitial was shown and closed, and closing it loaded the next one.
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void phrasesOfTappedCategoryCarryDatabaseValuesThroughParcel() {
        // Writing the intent to a parcel and reading it back sends the phrases through Phrase's
        // own Parcelable code. The extras class loader must be set before they are read, so that
        // Phrase can be found.
        Intent started = tapCategory(launch(), 0);
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(Phrase.class.getClassLoader());

        ArrayList<Phrase> phrases = copy.getParcelableArrayListExtra("phrases");

        assertEquals(2, phrases.size());
        Phrase first = phrases.get(0);
        // The id and field values are those of the bundled database's first row in this category.
        // The English form keeps its underscores, and the photo path is an asset URL.
        assertEquals(4, first.id);
        assertEquals(CATEGORIES.get(0), first.category);
        assertEquals("یہ کتنے کا ہے؟", first.getSindhiJumlo());
        assertEquals("How_much_is_this?", first.getCheeniJumlo());
        assertEquals("What does this cost?", first.getCheeniSadoJumlo());
        assertEquals("ہاؤ مچ از دس؟", first.getPinyin());
        assertEquals("file:///android_asset/shopping.png", first.photo);
        assertEquals(CATEGORIES.get(0), phrases.get(1).category);
    }

    @Test
    public void speechEngineCheckOffersPlayStoreWhenGoogleEngineIsMissing() {
        MainActivity activity = launch();
        // Without a speech engine, launch shows this dialog. It is an AppCompat dialog, so it is
        // found through ShadowDialog and its title through the AppCompat alertTitle id.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Google Text-To-Speech not found",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The negative button opens the engine's store page with ACTION_VIEW and closes the
        // dialog.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts&hl=en",
                store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noSpeechEngineDialogWhenGoogleEngineIsInstalled() {
        // Registers a service for the engine package with the TTS service action and default
        // category, so the package manager resolves the engine and launch shows no dialog.
        ComponentName engine = new ComponentName("com.google.android.tts", "com.google.android.tts.Service");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(engine, filter);

        launch();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void asksForStoragePermissionOnlyWhileNotGranted() {
        // The first launch asks only for read-storage permission, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // Once the permission is granted, a fresh launch requests nothing, so the last request is
        // null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void ratePromptAsksFromSecondLaunchUntilUserGoesToRate() {
        launch();
        // RateThisApp keeps its launch count, first-launch time and rated flag in shared
        // preferences, which persist across launches within one test. On the first launch the
        // count is 1, so there is no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Later only closes the dialog and leaves the rated flag unset, so the third launch builds
        // a new prompt.
        click(second.getButton(DialogInterface.BUTTON_NEGATIVE)); // later

        MainActivity third = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != second);
        // Rate now sets the rated flag, then starts ACTION_VIEW on the configured market URL.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE)); // rate now
        Intent market = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.learnenglisheasy", market.getDataString());

        launch();
        // With the rated flag set, the fourth launch builds no dialog, so the latest is still the
        // third launch's.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
