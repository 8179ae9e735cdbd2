/*
 * Phrase screen for one category. It shows a full-screen window with an adaptive banner and a
 * vertical list of the phrases passed in the launching Intent, with the category name as the
 * title. onCreate creates the banner inside its container. Then initialize sizes and loads the
 * banner, enables the up button, reads the phrases list and the Category string from the Intent
 * extras, and builds the list.
 */
package com.jalsaza;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class SabaqJumlaActivity extends AppCompatActivity {
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics(); // initialize to zero
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width to dp for the adaptive banner. For example, 720 px at density
        // 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initialize() {
        //Get advertisement request
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        AdSize adSize = getAdSize();
        // The size must be set before loadAd; the AdView was created in onCreate without one.
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Replaces the empty default list. If the extra is absent, this call returns null and the
        // field becomes null.
        phrases = getIntent().getParcelableArrayListExtra("phrases");

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the Intent has no extras, so this depends on the launcher
        // passing them, as MainActivity does.
        String sCategory = bundle.getString("Category");
        getSupportActionBar().setTitle(sCategory);


        setupPhraseList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is inflated after the full-screen flag is set on the window.
        setContentView(R.layout.activity_category_jumla);
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.adContainer = this.findViewById(R.id.adView_container2);
        this.bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
        initialize();
    }
    /**
     * These fields are initialized when the instance is constructed, before onCreate runs, so
     * declaring them after onCreate changes nothing.
     */
    RecyclerView phraseRecycler;

    private FrameLayout adContainer;
    private AdView bannerAdView;

    ArrayList<Phrase> phrases = new ArrayList<>();

    public void setupPhraseList() {
        phraseRecycler = findViewById(R.id.jumlaListView);
        phraseRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        phraseRecycler.setLayoutManager(layoutManager);
        phraseRecycler.setItemAnimator(new DefaultItemAnimator());

        showPhrases(phrases);
    }

    public void showPhrases(ArrayList<Phrase> phrases) {
        SentenceAdapter sentenceAdapter = new SentenceAdapter(this, phrases);
        phraseRecycler.setAdapter(sentenceAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem element) {
        // The up button finishes the activity and returns to the category grid. The call still
        // falls through to the super implementation.
        switch (element.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return super.onOptionsItemSelected(element);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled. Any result other than CHECK_VOICE_DATA_PASS opens the
        // system screen for installing text-to-speech data.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //the user has the necessary data - create the TTS
            } else {
                //no data - install it now
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }


}
