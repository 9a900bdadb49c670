/*
 * Drives the reward video screen of an Activity whose layout holds the views looked up here. The
 * constructor takes the first ad item, info and material feature and publishes their tracking URLs
 * on the UploadManager singleton. It then fills texts, stars and images and starts the video. Once
 * the player is prepared, playback starts, the OnRewardVideoListener is told, tracking fires and
 * the countdown begins; completion or a skipAd call grants the reward once and shows the end
 * layer. Action clicks report the last touch coordinates and then try a deeplink, an APK download
 * or a web page, in that order.
 */
package app.rewardvideo.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.c.ImageLoader;
import com.pelmebex.wakeupsdk.R;
import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.io.File;
import java.util.List;

import app.ui.reward.RewardVideoViews;
import app.upload.SdkUtils;
import app.upload.TaskExecutor;
import app.upload.UploadManager;
import app.wakeup.SdkReporter;
import app.wakeup.callback.DownloadListener;
import app.wakeup.http.DownloadTask;
import config.RewardVideoLoader;
import sdk.model.AdConfig;

/**
 * 激励视频页面逻辑：展示广告信息、播放视频、倒计时、点击转化和关闭。
 */
public class RewardVideoUiControl implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set by CountDownEndListener; the screen closes only once it is true.
     */
    private static boolean countDownEnd;

    public final Activity activity;
    public final AdConfig adList;
    public final int adId;
    public final OnRewardVideoListener rewardVideoListener;

    private final AdConfig.AdItem.AdInfo adInfo;
    private final AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature feature;
    private final RewardVideoViews views = new RewardVideoViews();
    /**
     * Lets skipAd run its body only once, even if completion and a skip both arrive.
     */
    private boolean playFinished;
    // Down x/y, up x/y in the view, then the same on the screen.
    private final float[] touch = new float[8];

    public RewardVideoUiControl(Activity activity, AdConfig adList, int adId) {
        this.activity = activity;
        this.adList = adList;
        this.adId = adId;
        // Read once from RewardVideoLoader.rewardListener; every callback below checks it for
        // null.
        this.rewardVideoListener = RewardVideoLoader.rewardListener;
        // Resets the static flag so a countdown that ended on an earlier screen cannot let this
        // one close early.
        countDownEnd = false;
        // Requires non-empty items, adInfos and features lists; get(0) throws on an empty one, and
        // no later entry is ever used.
        adInfo = adList.items.get(0).adInfos.get(0);
        feature = adInfo.materialInfo.features.get(0);
        // The config set here is what every report() call below reads back from UploadManager.
        UploadManager.getInstance().config = adInfo.baseInfo.trackingUrls;
        UploadManager.getInstance().packageName = adInfo.baseInfo.appPackageName;

        // Views must be found before showAdInfo and playVideo, which use them without null checks.
        views.videoView = activity.findViewById(R.id.mPLVideoView);
        views.coverImage = activity.findViewById(R.id.mIvVideoCover);
        views.countDownView = activity.findViewById(R.id.mCountDownView);
        views.iconImage = activity.findViewById(R.id.mIvAppIcon);
        views.titleText = activity.findViewById(R.id.mTvAppTitle);
        views.descText = activity.findViewById(R.id.mTvAppDesc);
        views.actionButton = activity.findViewById(R.id.mTvOptionButton);
        views.endContainer = activity.findViewById(R.id.mRLLayer);
        views.endImage = activity.findViewById(R.id.mIvLayerAppIcon);
        views.endText = activity.findViewById(R.id.mTvLayerAppName);
        views.endButtonText = activity.findViewById(R.id.mLayerCountDownButton);
        showAdInfo();
        playVideo();
    }

    public static void setCountDownEnd(boolean end) {
        countDownEnd = end;
    }

    private void showAdInfo() {
        AdConfig.AdItem.AdInfo.AdBaseInfo baseInfo = adInfo.baseInfo;
        // An empty actionDescription falls back to the textDownload string on both the bottom and
        // end-layer buttons.
        String action = TextUtils.isEmpty(baseInfo.actionDescription)
                ? activity.getString(R.string.textDownload) : baseInfo.actionDescription;
        views.titleText.setText(baseInfo.title);
        views.descText.setText(baseInfo.description);
        views.actionButton.setText(action);
        views.endText.setText(baseInfo.title);
        ((TextView) activity.findViewById(R.id.mTvLayerAppDesc)).setText(baseInfo.description);
        views.endButtonText.setText(action);
        // The same appScore fills the small star row and the end layer's big row.
        SdkUtils.inflateChildViews((LinearLayout) activity.findViewById(R.id.rvStarView), R.layout.layout_star_item_small, baseInfo.appScore);
        SdkUtils.inflateChildViews((LinearLayout) activity.findViewById(R.id.rvLayerStarView), R.layout.layout_star_item_big, baseInfo.appScore);
        ImageLoader.getInstance().loadImage(views.iconImage, baseInfo.appIconUrl);
        ImageLoader.getInstance().loadImage(views.coverImage, feature.coverUrl);

        // Each of the three click targets also gets the touch listener, so onClick can report
        // where it was pressed.
        views.actionButton.setOnTouchListener(this);
        views.actionButton.setOnClickListener(this);
        views.endContainer.setOnTouchListener(this);
        views.endContainer.setOnClickListener(this);
        views.endButtonText.setOnTouchListener(this);
        views.endButtonText.setOnClickListener(this);
        // Routed through closeAd, so the back view is ignored until the countdown ends.
        activity.findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    private void playVideo() {
        // Listeners are attached before setVideoPath so they are in place when loading begins.
        views.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover stays visible during loading and is hidden only once the video is
                // prepared.
                views.coverImage.setVisibility(View.GONE);
                views.videoView.start();
                if (rewardVideoListener != null) {
                    rewardVideoListener.onLoad(SdkProviderType.MANGO);
                    rewardVideoListener.onShow(SdkProviderType.MANGO, adId);
                }
                // Tracking fires show, then startPlay; the countdown then runs for
                // feature.videoSecond with a timer listener holding this control.
                report("show", UploadManager.getInstance().config.show);
                report("startPlay", UploadManager.getInstance().config.startPlay);
                views.countDownView.countDownListener = new RewardVideoTimerListener(RewardVideoUiControl.this);
                views.countDownView.start(feature.videoSecond);
            }
        });
        views.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                skipAd();
            }
        });
        views.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("RewardVideoUIControl", "视频播放错误:" + what + "," + extra);
                if (rewardVideoListener != null) {
                    rewardVideoListener.onError(SdkProviderType.MANGO,
                            new ErrorMessage(SDKError.ERROR_VIDEO_ERROR, SDKError.ERROR_VIDEO_ERROR_TEXT));
                }
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener, and skipAd is not triggered by the error.
                return true;
            }
        });
        views.videoView.setVideoPath(feature.materialUrl);
    }

    /**
     * Ends the video (completion or skip, once): reward, endPlay report and the end layout.
     */
    public void skipAd() {
        if (playFinished) {
            return;
        }
        playFinished = true;
        // Playback is stopped first, which matters when skipAd is called before the video ends.
        views.videoView.stopPlayback();
        if (rewardVideoListener != null) {
            rewardVideoListener.onPlayFinished(SdkProviderType.MANGO, adId);
            rewardVideoListener.onReward(SdkProviderType.MANGO);
        }
        report("endPlay", UploadManager.getInstance().config.endPlay);
        // loaded only now, from the copy the bottom bar's icon left
        ImageLoader.getInstance().loadImage(views.endImage, adInfo.baseInfo.appIconUrl);
        views.endContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Back or the close view: does nothing until the countdown has ended.
     */
    public void closeAd() {
        if (!countDownEnd) {
            return;
        }
        report("closeAd", UploadManager.getInstance().config.closeAd);
        if (rewardVideoListener != null) {
            rewardVideoListener.onClose(SdkProviderType.MANGO);
        }
        activity.finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // i is 0 for a down and 2 for an up. For example, a down at view (10, 20) and screen
            // (110, 220) writes touch[0..1] = 10, 20 and touch[4..5] = 110, 220, while an up fills
            // slots 2, 3, 6 and 7.
            int i = action == MotionEvent.ACTION_DOWN ? 0 : 2;
            touch[i] = event.getX();
            touch[i + 1] = event.getY();
            touch[i + 4] = event.getRawX();
            touch[i + 5] = event.getRawY();
        }
        // Returning false leaves the event to the view, so its click still fires after the touch
        // is recorded.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Sends whatever the last down and up stored; a click with no preceding touch reports
        // earlier values, or zeros before any touch.
        UploadManager.getInstance().reportClick(touch[0], touch[1], touch[2], touch[3], touch[4], touch[5], touch[6], touch[7]);
        if (rewardVideoListener != null) {
            rewardVideoListener.onClick(SdkProviderType.MANGO, adId);
        }
        AdConfig.AdItem.AdInfo.AdConversionInfo conversionInfo = adInfo.conversionInfo;
        // A deeplink wins only if it is non-empty and an activity accepts it. If opening fails,
        // control falls through to the download and then the web URL.
        if (!TextUtils.isEmpty(conversionInfo.deeplinkUrl) && openUrl(conversionInfo.deeplinkUrl)) {
            UploadManager.getInstance().reportDeeplinkClick();
            if (rewardVideoListener != null) {
                rewardVideoListener.onLeftApplication(SdkProviderType.MANGO, adId);
            }
        } else if (!TextUtils.isEmpty(conversionInfo.appDownloadUrl)) {
            String url = conversionInfo.appDownloadUrl;
            // The APK is named from md5Hex of the URL plus .apk, inside the app's private files
            // directory.
            File file = new File(activity.getFilesDir(), SdkUtils.md5Hex(url) + ".apk");
            report("startDown", UploadManager.getInstance().config.startDown);
            Toast.makeText(activity, activity.getString(R.string.textOnDownload), Toast.LENGTH_SHORT).show();
            // Runs on the shared four-thread pool; RewardDownloadListener carries the result back
            // to this control.
            TaskExecutor.getInstance().pool.execute(new DownloadTask(SdkReporter.getInstance(), url, file.getPath(), new RewardDownloadListener(this)));
        } else if (!TextUtils.isEmpty(conversionInfo.h5Url)) {
            // The result is ignored; a missing handler only logs.
            openUrl(conversionInfo.h5Url);
        }
    }

    private boolean openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("RewardVideoUIControl", "无法打开:" + url);
            return false;
        }
    }

    private static void report(String event, List<String> urls) {
        // A null list sends nothing. Each URL has its macros expanded by UploadManager, is logged,
        // and goes through SdkReporter.get with UploadManager as the callback.
        if (urls != null) {
            UploadManager manager = UploadManager.getInstance();
            for (String url : urls) {
                String reportUrl = manager.expandMacros(url);
                Log.i("UploadManager", event + ":" + reportUrl);
                SdkReporter.getInstance().get(reportUrl, null, manager);
            }
        }
    }

    /**
     * The CountDownView's listener: the tick listener reaches the screen through it.
     */
    public static class RewardVideoTimerListener {
        public final RewardVideoUiControl control;

        public RewardVideoTimerListener(RewardVideoUiControl control) {
            this.control = control;
        }
    }

    /**
     * DownloadTask reaches the screen through it when the APK is downloaded or fails.
     */
    public static class RewardDownloadListener implements DownloadListener {
        public final RewardVideoUiControl control;

        public RewardDownloadListener(RewardVideoUiControl control) {
            this.control = control;
        }
    }
}
