/*
 * Checks what MyApplication sets up at start and how AppOpenManager behaves when the app comes to
 * the foreground. The manager is found by reflection among the application's registered activity
 * lifecycle callbacks. foreground drives one activity through start and stop while it collects the
 * manager's log messages. The ad classes on the classpath load at once, and they show and dismiss
 * at once. So each foreground pass either finds no ad yet, or shows one and loads the next.
 */
package com.jalsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    static AppOpenManager appOpenManager() {
        // Reads the framework's private callback list; null comes back when no AppOpenManager is
        // registered.
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        return (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).findFirst().orElse(null);
    }

    @Test
    public void startLoadsInterstitialAndRegistersAppOpenManager() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.interstitialAd);
        assertNotNull(app.adRequest);
        assertNotNull(appOpenManager());
    }

    /**
     * Brings the activity to the foreground and returns what AppOpenManager logged, its own "onStart" left out.
     * ProcessLifecycleOwner outlives each test's application here, so earlier tests' managers log alike.
     */
    static Set<String> foreground(ActivityController<MainActivity> activity, boolean first) {
        // Clears the log so that only this pass's messages are counted.
        ShadowLog.clear();
        (first ? activity.setup() : activity.restart().resume()).get();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> messages = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            if (!item.msg.equals("onStart")) {
                messages.add(item.msg);
            }
        }
        // Stopping the only activity and then advancing one second lets ProcessLifecycleOwner
        // report the process as stopped, so the next pass counts as a return to the foreground.
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ProcessLifecycleOwner's delay
        return messages;
    }

    @Test
    public void appOpenAdShowsOnEachReturnToForeground() {
        // Android's start-up step for the manifest's provider, which Robolectric leaves to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class);

        // On the first start no ad has been loaded yet, so nothing is shown. The ad loaded during
        // this pass is kept for comparison.
        assertEquals(Set.of("Can not show ad."), foreground(activity, true));
        Object shownAd = ReflectionHelpers.getField(appOpenManager(), "appOpenAd");
        // The second start shows the ad that the first start loaded.
        assertEquals(Set.of("Will show ad."), foreground(activity, false));
        // The dismissed ad was cleared and the next one loaded.
        Object nextAd = ReflectionHelpers.getField(appOpenManager(), "appOpenAd");
        assertTrue(nextAd != null && nextAd != shownAd);
    }
}
