/*
 * Reads a theme overlay id from the view's attributes or from its default style, and wraps the
 * context in a ContextThemeWrapper carrying that overlay when it is set and is not already the
 * context's theme. The view's own theme attribute is then applied on top of the overlay with
 * force. As a result, an explicit theme on the view overrides the overlay. Each lookup recycles
 * its TypedArray as soon as it has been read.
 */
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

// Wraps a context with the theme overlay given in the view's attributes, unless it is already applied.
public class ThemeOverlayHelper {
   private static final int[] THEME_ATTRS;
   private static final int[] OVERLAY_ATTRS;

   private static int getThemeResourceId(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, THEME_ATTRS);
      // Slot order follows THEME_ATTRS: index 0 is the platform theme attribute, index 1 the
      // library's, and a missing value reads as 0.
      int androidThemeId = array.getResourceId(0, 0);
      int appThemeId = array.getResourceId(1, 0);
      array.recycle();
      if (androidThemeId == 0) {
         androidThemeId = appThemeId;
      }

      return androidThemeId;
   }

   private static int getOverlayResourceId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
      int overlayId = array.getResourceId(0, 0);
      array.recycle();
      return overlayId;
   }

   public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      int overlayId = getOverlayResourceId(context, attrs, defStyleAttr, defStyleRes);
      // A context whose theme id already equals the overlay id is returned unwrapped, so wrapping
      // twice does not stack the overlay.
      boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId;
      Context result;
      if (overlayId != 0 && !alreadyApplied) {
         result = new ContextThemeWrapper(context, overlayId);
         int themeId = getThemeResourceId(context, attrs);
         if (themeId != 0) {
            // The true argument forces the view's theme values to replace any the overlay set.
            result.getTheme().applyStyle(themeId, true);
         }
      } else {
         result = context;
      }

      return result;
   }

   static {
      THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
      OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};
   }
}
