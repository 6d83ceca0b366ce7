/*
 * Draws a view into a new bitmap of the view's current size.
 */
package com.qualeno.helper.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmaps drawn from views.
 */
public class BitmapUtils {

    /**
     * The view drawn at its laid-out size, or null when it is null or has no size yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        // Before layout the width and height are 0, and creating a bitmap with them would throw,
        // so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
