/*
 * Reads the display's pixel size from the context's resources as one "width*height" string, and
 * each public getter re-reads that string and splits it at the '*'.
 */
package com.belvazo.ad.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int getScreenWidth(Context ctx) {
        String screen = getScreenSize(ctx);
        // Width is the text before the '*'; for example, "1080*1920" gives 1080.
        return Integer.valueOf(screen.substring(0, screen.indexOf("*")));
    }

    public static int getScreenHeight(Context ctx) {
        String screen = getScreenSize(ctx);
        // Height is the text after the '*'; for example, "1080*1920" gives 1920.
        return Integer.valueOf(screen.substring(screen.indexOf("*") + 1));
    }

    // Returns the screen size as "width*height"
    private static String getScreenSize(Context context) {
        int h = 0;
        int w = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            h = dm.heightPixels;
            w = dm.widthPixels;
        } catch (Exception e) {
            // Sides not yet read stay 0, so a failure here yields "0*0" and both getters return 0.
            return w + "*" + h;
        }
        return w + "*" + h;
    }
}
