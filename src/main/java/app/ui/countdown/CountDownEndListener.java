/*
 * Ends the countdown animation: it snaps the view to its end count, marks it as no longer counting
 * and, when a listener is attached, raises the static countdown-end flag in RewardVideoUiControl.
 */
package app.ui.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.pelmebex.wakeupsdk.view.CountDownView;

import app.rewardvideo.ui.RewardVideoUiControl;

/**
 * 倒计时动画结束，显示结束值并通知倒计时结束
 */
public class CountDownEndListener extends AnimatorListenerAdapter {
    public final CountDownView countDownView;

    public CountDownEndListener(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        countDownView.clearAnimation();
        CountDownView.setCounting(countDownView, false);
        // Setting endCount directly keeps the final value exact even if the last update frame
        // stopped short of it.
        countDownView.currentCount = countDownView.endCount;
        if (countDownView.countDownListener != null) {
            Log.i("RewardVideoUIControl", "倒计时结束");
            // Only the static flag is set here; the listener object itself is not called.
            RewardVideoUiControl.setCountDownEnd(true);
        }
    }
}
