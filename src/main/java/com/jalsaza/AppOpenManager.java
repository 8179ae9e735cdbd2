/*
 * Keeps at most one app-open ad loaded and shows it whenever the whole process comes to the
 * foreground. The constructor registers for activity callbacks and for process lifecycle events.
 * The activity callbacks record the latest started or resumed activity as the host for the ad. The
 * process ON_START event calls showAdIfAvailable. The cycle is load, show, dismiss, then reload.
 * When no ad is ready, a show attempt starts a load instead.
 */
package com.jalsaza;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
   /**
    * Static, so it is shared by every instance. It is set only once the ad is actually on screen
    * and cleared on dismissal, which blocks a second show while one is visible.
    */
   private static boolean isShowingAd = false;
   private final Application application;
   private AppOpenAd.AppOpenAdLoadCallback loadCallback;
   private Activity currentActivity;
   private AppOpenAd appOpenAd = null;

   public AppOpenManager(Application application) {
      this.application = application;
      this.application.registerActivityLifecycleCallbacks(this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
   }

   private AdRequest createAdRequest() {
      return (new AdRequest.Builder()).build();
   }

   public void loadAd() {
      // Returns early while an ad is stored, so a loaded ad is never replaced by a new load.
      if (this.isAdAvailable()) {
         return;
      }

      this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
         @Override
         public void onAppOpenAdFailedToLoad(LoadAdError error) {
            Log.d("AppOpenManager", "error in loading");
         }

         @Override
         public void onAppOpenAdLoaded(AppOpenAd ad) {
            // Storing the ad is what makes isAdAvailable return true for the next foreground
            // event.
            AppOpenManager.this.appOpenAd = ad;
         }
      };
      AdRequest request = this.createAdRequest();
      AppOpenAd.load(this.application, this.application.getString(R.string.app_open_unit), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
   }

   public boolean isAdAvailable() {
      return this.appOpenAd != null;
   }

   public void showAdIfAvailable() {
      if (!isShowingAd && this.isAdAvailable()) {
         Log.d("AppOpenManager", "Will show ad.");
         FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
               // The ad must be cleared before loadAd runs, otherwise loadAd would see an ad still
               // stored and return without loading.
               AppOpenManager.this.appOpenAd = null;
               AppOpenManager.isShowingAd = false;
               AppOpenManager.this.loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
               AppOpenManager.isShowingAd = true;
            }
         };
         // Shown over the activity most recently recorded by onActivityStarted or
         // onActivityResumed.
         this.appOpenAd.show(this.currentActivity, callback);
      } else {
         Log.d("AppOpenManager", "Can not show ad.");
         this.loadAd();
      }

   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      // Dropping the reference keeps a destroyed activity from being held or used as the host.
      this.currentActivity = null;
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
      this.currentActivity = activity;
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
      this.currentActivity = activity;
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @OnLifecycleEvent(
      Lifecycle.Event.ON_START
   )
   public void onStart() {
      // Runs when the process starts, not on each activity start, because the observer is
      // registered on ProcessLifecycleOwner.
      this.showAdIfAvailable();
      Log.d("AppOpenManager", "onStart");
   }
}
