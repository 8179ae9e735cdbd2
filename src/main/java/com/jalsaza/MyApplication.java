/*
 * Runs before any activity. It installs multidex, starts a third-party SDK, sets an empty VM
 * StrictMode policy, preloads a publisher interstitial into public fields, initializes Mobile Ads,
 * and creates AppOpenManager. That manager registers itself for lifecycle callbacks in its
 * constructor.
 */
package com.jalsaza;

import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.thirdparty.sdk.startup.SdkInitializer;

public class MyApplication extends MultiDexApplication {
    public PublisherInterstitialAd interstitialAd;
    public PublisherAdRequest adRequest;
    public void loadInterstitialAd() {
        // Any exception while building or loading is swallowed, so interstitialAd or adRequest can
        // stay null; code reading these public fields must allow for that.
        try {

            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
        catch (Exception e)
        {}

    }
   @Override
   public void onCreate() {
      super.onCreate();
      MultiDex.install(this);

      SdkInitializer.initialize(this.getApplicationContext());
      // Empty VM policy: no VM checks are enabled
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());

       loadInterstitialAd();

       MobileAds.initialize(this, new OnInitializationCompleteListener() {
               @Override
               public void onInitializationComplete(InitializationStatus initializationStatus) {
               Log.e("ads", "sdk loaded");

               }
           });

       // The instance is not stored; it stays reachable through the callback and observer
       // registrations made in its constructor.
       new AppOpenManager(this);

   }
}
