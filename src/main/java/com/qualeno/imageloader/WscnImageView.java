/*
 * An image view that can keep an aspect ratio. `onMeasure` computes the side the layout leaves
 * open from the side it fixes, and `ImageLoader` writes the package-private `url` field to match
 * late results to the view.
 */
package com.qualeno.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view, filled by ImageLoader. With an aspect ratio (width / height) set, the side left
 * free by the layout follows the one it fixes.
 */
public class WscnImageView extends AppCompatImageView {
    /**
     * Width divided by height; the default 0, or any negative value, turns the rule off.
     */
    private float aspectRatio;
    /** The URL this view shows or waits for. */
    String url;

    public WscnImageView(Context context) {
        super(context);
    }

    public WscnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WscnImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a real change triggers a new layout pass.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        boolean widthFixed = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean heightFixed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // With ratio 1.5 and an exact width of 300, the height becomes 200, and 301 also gives 200
        // because the cast truncates. An exact height of 200 gives a width of 300. When both sides
        // are exact or both are free, super's size stays.
        if (widthFixed && !heightFixed) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / aspectRatio));
        } else if (heightFixed && !widthFixed) {
            int height = getMeasuredHeight();
            setMeasuredDimension((int) (height * aspectRatio), height);
        }
    }
}
