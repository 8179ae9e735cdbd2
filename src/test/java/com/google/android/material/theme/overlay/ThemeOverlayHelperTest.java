/*
 * Checks with Robolectric how ThemeOverlayHelper.wrap turns a materialThemeOverlay attribute into
 * a themed context. The first test checks the wrapped theme resource and the colour it resolves.
 * It also checks that wrap returns its input when the context is already wrapped or the attribute
 * is absent. The second test checks which theme attribute wins over the overlay. Both read the
 * resolved android:colorBackground through colorBackground to tell dark from light.
 */
package com.google.android.material.theme.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    static final String DARK = "@style/ThemeOverlay.AppCompat.Dark";
    static final String LIGHT = "@style/ThemeOverlay.AppCompat.Light";

    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resolves colorBackground through the context's theme with references followed (the true
     * argument), so data holds the final colour and not a resource reference.
     */
    static int colorBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void wrapsOnceInTheNamedOverlay() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, DARK).build();

        Context wrapped = ThemeOverlayHelper.wrap(app, attrs, 0, 0);

        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertEquals(app.getColor(R.color.background_material_dark), colorBackground(wrapped));
        // Wrapping the result again returns that same context, so overlays do not stack; with no
        // overlay attribute the application context itself comes back.
        assertSame(wrapped, ThemeOverlayHelper.wrap(wrapped, attrs, 0, 0));
        assertSame(app, ThemeOverlayHelper.wrap(app, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void viewsOwnThemeWinsOverOverlayAndAndroidThemeOverAppTheme() {
        int light = app.getColor(R.color.background_material_light);
        AttributeSet appTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK).addAttribute(R.attr.theme, LIGHT).build();
        AttributeSet bothThemes = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, DARK)
                .addAttribute(android.R.attr.theme, LIGHT).addAttribute(R.attr.theme, DARK).build();

        // Both attribute sets name the dark overlay, yet both resolve light. In appTheme the app's
        // theme attribute overrides the overlay. In bothThemes the android:theme value (light) is
        // taken over the app theme (dark).
        assertEquals(light, colorBackground(ThemeOverlayHelper.wrap(app, appTheme, 0, 0)));
        assertEquals(light, colorBackground(ThemeOverlayHelper.wrap(app, bothThemes, 0, 0)));
    }
}
