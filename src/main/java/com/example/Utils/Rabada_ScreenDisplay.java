/*
 * Reads the display size and navigation bar facts from the window manager and the framework's own
 * resources. getScreenSize returns {width, height} in pixels. From JELLY_BEAN_MR1 on it uses the
 * real size, which includes system decorations; from HONEYCOMB it uses getSize, and below that the
 * older width and height calls. Both navigation bar methods go through hasNavigationBar, which
 * reads the framework's config_showNavigationBar flag.
 */
package com.example.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class Rabada_ScreenDisplay {
    public static int[] getScreenSize(Context context) {
        int[] arr = new int[2];
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
        int widthPixels;
        int heightPixels;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            Point size = new Point();
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                display.getRealSize(size);
                widthPixels = size.x;
                heightPixels = size.y;
            } else {
                display.getSize(size);
                widthPixels = size.x;
                heightPixels = size.y;
            }
        } else {
            widthPixels = display.getWidth();
            heightPixels = display.getHeight();
        }
            arr[0] = widthPixels;
            arr[1] = heightPixels;

        return arr;
    }

    public static boolean isRotatedWithNavigationBar(Context context) {
        // True only when a navigation bar exists, the SDK is N_MR1 or later, and the default
        // display is rotated 270 degrees.
        return hasNavigationBar(context.getResources())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && ( (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) )
                .getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The result is 0 when the framework has no such dimen (identifier 0) or when
        // hasNavigationBar says there is no bar.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if ( resourceId > 0 && hasNavigationBar(resources) ) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static boolean hasNavigationBar(Resources resources) {
        // An identifier of 0 means the flag is absent, so the method returns false without reading
        // it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
