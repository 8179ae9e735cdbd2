/*
 * Main screen. It sets up a banner and an interstitial ad, prepares the bundled database, shows
 * its categories in a two-column grid, and opens the phrase screen for the tapped category.
 * onCreate builds the banner view, then initialize runs the rest in a fixed order: ads, toolbar,
 * database creation and opening, category query, grid setup, storage permission check,
 * text-to-speech engine check, and the rating prompt. The touch listener indexes the shared
 * categories list by adapter position, so the adapter must be built from that same list.
 */
package com.jalsaza;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kobakei.ratethisapp.RateThisApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends AppCompatActivity {
   LinearLayoutManager layoutManager;
    CategoryAdapter categoryAdapter;
     InterstitialAd interstitialAd;
     private AdView bannerAdView;
    private FrameLayout adContainer;
    DatabaseHelper database;

    ArrayList<Category> categories;
    ArrayList<Phrase> phrases;
    RecyclerView categoryRecycler;

    /**
     * Builds a temporary TextToSpeech object only to list the installed engines and logs each one.
     * If none of them is the Google engine, it shows a dialog offering a Play Store link; the
     * button labelled Cancel does nothing.
     */
    private void initTextToSpeech(Context context) {
      TextToSpeech textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
         public void onInit(int status) {
         }
      });
      textToSpeech.getDefaultEngine();
      TextToSpeech.EngineInfo engine;
      boolean googleTtsFound = false;
      Iterator<TextToSpeech.EngineInfo> iterator = textToSpeech.getEngines().iterator();

      while(iterator.hasNext()) {
         engine = iterator.next();
         // The match compares the engine's toString text, so it depends on the exact string format
         // of EngineInfo.
         if (engine.toString().equals("EngineInfo{name=com.google.android.tts}")) {
            googleTtsFound = true;
         }

         Log.d("Engine Info ", engine.toString());
      }
      // Shut down right after listing, since this instance is never used to speak.
      textToSpeech.shutdown();

      if (!googleTtsFound) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("Google Text-To-Speech not found");
         builder.setMessage("Install Google Text-To-Speech app to hear English sounds");
         builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
         });
         builder.setNegativeButton("Play Store", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               Intent intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts&hl=en"));
               MainActivity.this.startActivity(intent);
            }
         });
         builder.show();
      }

   }
    /**
     * Uses the logical density. For example, density 2.0 turns 10 dp into 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        float px = dp * r.getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(px);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics(); // initialize to zero
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp for the adaptive size. For example, 1080 px at density 2.75 is
        // 392.7, which the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initialize() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        AdSize adSize = getAdSize();
        // The size must be set before loadAd; the banner is created in onCreate without one.
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(getApplicationContext());
         interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Reloading on close keeps an interstitial ready for the next category tap.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadInterstitialAd();
            }
        });

        loadInterstitialAd();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("\u0627\u0631\u062f\u0648 \u0645\u064a\u06ba \u0627\u0646\u06af\u0631\u06cc\u0632\u06cc \u0633\u06cc\u06a9\u06be\u06cc\u06ba");

        database = new DatabaseHelper(this);

        try {
            // Must run before openDatabase, which opens the copied file read-only.
            database.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            //Opening the database.
            database.openDatabase();
        } catch (SQLException sqe) {
            throw sqe;
        }


        // Needs openDatabase to have run, because the query uses the database it opened. Grouping
        // by category yields one entry per category.
        categories = database.getCategories();

        setupCategoryList();

        // The boolean result is ignored. On API 23 and above without the permission, this only
        // starts the request, using request code 1.
        checkStoragePermission();

        initTextToSpeech(this);

        // rate-app prompt
        RateThisApp.onCreate(this);
        // RateThisApp.onCreate is called first so that this launch is recorded before the dialog
        // check.
        RateThisApp.Config config = new RateThisApp.Config(2,2);
        config.setUrl("market://details?id=com.learnenglisheasy");
        RateThisApp.init(config);
        RateThisApp.showRateDialogIfNeeded(this);
    }


   @Override
   protected void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      this.setContentView(R.layout.activity_main);
       // The completion callback is empty, so ad loads later in this method do not wait for
       // initialization to finish.
       MobileAds.initialize(this, new OnInitializationCompleteListener() {
           @Override
           public void onInitializationComplete(InitializationStatus initializationStatus) {
           }
       });

      this.adContainer = this.findViewById(R.id.adView_container);
      // The banner is created in code and placed in the layout's container; initialize gives it
      // its size and request.
      this.bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);

      this.initialize();

   }

    public void showCategories(ArrayList<Category> categories) {
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Returns true when the permission is granted or on API below 23. Otherwise it requests the
     * permission and returns false at once, before the user answers.
     */
    public boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Permission not granted yet
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);//Permission 1 Constant
                return false;
            }

        } else {
            //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    public void setupCategoryList() {
        categoryRecycler = findViewById(R.id.recyclerViewCategory);
        categoryRecycler.setHasFixedSize(true);
        // The span count of 2 matches the 2 passed to the spacing decoration; the 10 dp spacing is
        // converted to pixels.
        layoutManager = new GridLayoutManager(this, 2);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // Touch handling
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true only on the up event of a single
                // tap, so scrolls and long presses do not open a category.
                return true;
            }
        });

        categoryRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {

                    // The adapter position indexes the same categories list the adapter was built
                    // from.
                    int currentPosition = rv.getChildAdapterPosition(child);
                    String selectedCategory = categories.get(currentPosition).getName();

                    Intent i = new Intent(MainActivity.this, SabaqJumlaActivity.class);

                    // Phrases are queried at tap time and sent as a Parcelable list, which works
                    // because Phrase implements Parcelable.
                    phrases = database.getPhrasesByCategory(selectedCategory);
                    i.putParcelableArrayListExtra("phrases", phrases);
                    i.putExtra("Category", selectedCategory);
                    startActivity(i);
                    // The interstitial appears over the new screen only if one has finished
                    // loading; otherwise the tap opens the phrases without an ad.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }

                }
                // Always returns false, so the RecyclerView keeps handling scrolling itself even
                // after a tap opens a category.
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
        });
        showCategories(categories);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }
}
