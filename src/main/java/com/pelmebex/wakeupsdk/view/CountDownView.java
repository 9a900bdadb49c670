/*
 * Draws a countdown badge: a translucent grey disc, a white arc growing clockwise from twelve
 * o'clock, and the current number in the middle. start runs two linear animators of equal length,
 * each with listeners built around this view. onDraw paints from the public progress and
 * currentCount fields. The counting flag blocks further starts until setCounting clears it.
 */
package com.pelmebex.wakeupsdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.countdown.CountDownEndListener;
import app.ui.countdown.CountDownTickListener;
import app.ui.countdown.CountDownUpdateListener;

/**
 * 倒计时圆环：画一个圆、已走过的弧（progress 为角度）和当前数字。
 */
public class CountDownView extends View {
    public int currentCount;
    public int startCount;
    public int endCount;
    public float progress;
    /**
     * Set by the reward screen; CountDownTickListener reads its control.
     */
    public Object countDownListener;

    private boolean counting;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCounting(CountDownView view, boolean counting) {
        view.counting = counting;
    }

    /**
     * Counts down from seconds to endCount: a Float animator sweeps the arc, an Int animator gives
     * the numbers and the end.
     */
    public void start(int seconds) {
        // A second call while counting is ignored, so it neither restarts the numbers nor stacks
        // another pair of animators.
        if (counting) {
            return;
        }
        counting = true;
        setVisibility(VISIBLE);
        // Shown before the first tick. Example: startCount 0, endCount 0 and seconds 5 show 5, and
        // then the Int animator runs from 5 down to 0 over 5000 ms while progress runs from 0 to
        // 360.
        currentCount = startCount + seconds;
        // The long literal keeps the multiplication from overflowing int.
        long duration = seconds * 1000L;

        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 360f);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new CountDownUpdateListener(this));

        ValueAnimator countAnimator = ValueAnimator.ofInt(seconds, endCount - startCount);
        countAnimator.setDuration(duration);
        countAnimator.setInterpolator(new LinearInterpolator());
        countAnimator.addUpdateListener(new CountDownTickListener(this));
        countAnimator.addListener(new CountDownEndListener(this));

        progressAnimator.start();
        countAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the view: a 120 px square gives a 10 px stroke and a 60 px radius. The arc
        // box is inset by the full stroke, so the ring's outer edge sits at 55 px, inside the
        // disc.
        float stroke = getWidth() / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99666666);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        arcRect.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        canvas.drawArc(arcRect, -90f, progress, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of descent plus ascent centres the digits vertically on cy.
        canvas.drawText(String.valueOf(currentCount), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
