/*
 * Drives each countdown tick: on every animator frame it sets the view's current count, marks it
 * as counting and, for a reward-video timer listener, applies the first ad's automatic skip rule.
 */
package app.ui.countdown;

import android.animation.ValueAnimator;
import android.util.Log;

import com.pelmebex.wakeupsdk.view.CountDownView;

import app.rewardvideo.ui.RewardVideoUiControl;

/**
 * 修改倒计时刻度
 */
public class CountDownTickListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownView countDownView;

    public CountDownTickListener(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt, or this cast
        // throws.
        int value = (int) animation.getAnimatedValue();
        // For example, startCount 0 and an animated value of 3 give a current count of 3.
        countDownView.currentCount = countDownView.startCount + value;
        CountDownView.setCounting(countDownView, true);

        if (countDownView.countDownListener != null) {
            // Any listener that is not a RewardVideoTimerListener makes this cast throw.
            RewardVideoUiControl.RewardVideoTimerListener listener = (RewardVideoUiControl.RewardVideoTimerListener) countDownView.countDownListener;
            Log.i("RewardVideoUIControl", "视频倒计时：" + value);

            int currentCountTimerIndex = 0;
            // Only item 0 is checked, so adList.items must be non-empty; with skipType 0 and
            // skipTime 1, the ad is skipped once the animated value reaches 1.
            if (listener.control.adList.items.get(currentCountTimerIndex).skipType == 0 && listener.control.adList.items.get(currentCountTimerIndex).skipTime == 1) {
                if (value == listener.control.adList.items.get(currentCountTimerIndex).skipTime) {
                    listener.control.skipAd();
                }
            }
        }
    }
}
