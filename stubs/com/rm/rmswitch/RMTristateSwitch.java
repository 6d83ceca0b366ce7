// Stand-in for RMSwitch's RMTristateSwitch (not served here): a three-state switch view. A tap or toggle() moves it
// to the next state (0 → 1 → 2 → 0); each change of state is drawn and reported to the observers.
package com.rm.rmswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state as a plain int and draws it with three fixed track colours. The AttributeSet
 * goes only to View, so the switch's own XML attributes are ignored. In the library, by contrast,
 * those attributes can set its colours and starting state.
 */
public class RMTristateSwitch extends View {

    public interface RMTristateSwitchObserver {
        void onCheckStateChange(RMTristateSwitch switchView, int state);
    }

    private static final int[] TRACK_COLORS = {Color.parseColor("#9E9E9E"), Color.parseColor("#FF9800"),
            Color.parseColor("#4CAF50")};

    private final List<RMTristateSwitchObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int state;

    public RMTristateSwitch(Context context) {
        this(context, null);
    }

    public RMTristateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        invalidate();
        for (RMTristateSwitchObserver observer : new ArrayList<>(observers)) {
            observer.onCheckStateChange(this, state);
        }
    }

    public void toggle() {
        setState((state + 1) % 3);
    }

    public void addSwitchObserver(RMTristateSwitchObserver observer) {
        observers.add(observer);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(TRACK_COLORS[Math.floorMod(state, 3)]);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb sits left, in the middle or right for states 0, 1 and 2.
        float centerX = radius + (getWidth() - height) * Math.floorMod(state, 3) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, radius, radius * 0.8f, paint);
    }
}
