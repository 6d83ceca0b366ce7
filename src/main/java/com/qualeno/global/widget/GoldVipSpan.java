/*
 * Draws an image span and, when ALIGN_CENTER is requested, centres it vertically on the line
 * itself.
 */
package com.qualeno.global.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span for the gold VIP badge. With ALIGN_CENTER the badge is centred on the line on every API
 * level, not only where the platform span supports that alignment.
 */
public class GoldVipSpan extends ImageSpan {

    public GoldVipSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // Every other alignment uses ImageSpan's own drawing unchanged.
        if (mVerticalAlignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable between the line's top and bottom; for example, a 20px badge on a
        // 40px line is drawn 10px below top.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
