/*
 * Feeds the animator's float progress into the countdown view and requests a redraw on each frame.
 */
package app.ui.countdown;

import android.animation.ValueAnimator;

import com.pelmebex.wakeupsdk.view.CountDownView;

/**
 * 按动画进度更新倒计时视图并重绘
 */
public class CountDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownView countDownView;

    public CountDownUpdateListener(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        countDownView.progress = (float) animation.getAnimatedValue();
        countDownView.invalidate();
    }
}
