/*
 * Holds references to the reward-video screen's widgets: the player and its container, the logo,
 * tag and action button, the countdown, the end-of-play layouts and the buffering cover. It has no
 * logic; code that builds the layout fills these public fields, so each one stays null until then.
 */
package app.ui.reward;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.wakeupsdk.view.CountDownView;
import com.pili.pldroid.player.widget.PLVideoView;

public class RewardVideoViews {
    //视频容器
    public PLVideoView videoView;
    public RelativeLayout videoContainer;
    //左下角logo
    public ImageView logoImage;
    //左下角文字
    public TextView tagText;
    //确定按钮
    public Button actionButton;
    //倒计时
    public CountDownView countDownView;
    //播放完成结束布局
    public LinearLayout endLayout;
    public ImageView endImage;
    public TextView endButtonText;
    //播放完成结束上下布局
    public LinearLayout bottomLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public RelativeLayout endContainer;
    public TextView endText;
    //视频缓冲View
    public ImageView coverImage;
}
