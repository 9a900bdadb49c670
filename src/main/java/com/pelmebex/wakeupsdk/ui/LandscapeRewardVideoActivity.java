/*
 * Shows a landscape reward video page. It parses the ad JSON from the intent and hands the result
 * and the sdkId to RewardVideoUiControl. A missing sdkId extra becomes 0.
 */
package com.pelmebex.wakeupsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelmebex.wakeupsdk.R;

import app.rewardvideo.ui.RewardVideoUiControl;
import app.upload.AdResponseParser;

/**
 * 横屏激励视频页：RewardVideoLoader 以 "sdkId" 和 "json" 启动它。
 */
public class LandscapeRewardVideoActivity extends Activity {

    private RewardVideoUiControl control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_landscape);
        control = new RewardVideoUiControl(this,
                AdResponseParser.getInstance().parseAdResponse(getIntent().getStringExtra("json")),
                getIntent().getIntExtra("sdkId", 0));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly and closeAd handles it
        // instead.
        control.closeAd();
    }
}
