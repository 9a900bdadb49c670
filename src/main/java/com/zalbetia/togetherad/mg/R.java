package com.zalbetia.togetherad.mg;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cd_animator_time = 2130837574;
        public static final int cd_animator_time_unit = 2130837575;
        public static final int cd_arc_color = 2130837576;
        public static final int cd_arc_width = 2130837577;
        public static final int cd_bg_color = 2130837578;
        public static final int cd_circle_radius = 2130837579;
        public static final int cd_location = 2130837580;
        public static final int cd_retreat_type = 2130837581;
        public static final int cd_text_color = 2130837582;
        public static final int cd_text_size = 2130837583;
        public static final int circleColor = 2130837586;
        public static final int radius = 2130837722;
        public static final int ringBgColor = 2130837726;
        public static final int ringColor = 2130837727;
        public static final int strokeWidth = 2130837746;
        private attr() {
        }
    }

    public static final class color {
        public static final int color_fa655b = 2130968614;
        private color() {
        }
    }

    public static final class drawable {
        public static final int img_back = 2131099782;
        public static final int img_loading = 2131099783;
        public static final int img_star_icon = 2131099784;
        public static final int shape_button_bg = 2131099797;
        public static final int shape_pre_movie_time = 2131099798;
        public static final int shape_splash_skip_view_custom_bg = 2131099799;
        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131165246;
        public static final int bottom = 2131165249;
        public static final int forward = 2131165306;
        public static final int left = 2131165328;
        public static final int mCountDownView = 2131165338;
        public static final int mIvAppIcon = 2131165339;
        public static final int mIvBack = 2131165340;
        public static final int mIvLayerAppIcon = 2131165341;
        public static final int mIvLoading = 2131165342;
        public static final int mIvVideoCover = 2131165343;
        public static final int mLLAppInfo = 2131165344;
        public static final int mLayerCountDownButton = 2131165345;
        public static final int mPLVideoView = 2131165346;
        public static final int mRLLayer = 2131165347;
        public static final int mRlLoading = 2131165348;
        public static final int mTvAppDesc = 2131165349;
        public static final int mTvAppTitle = 2131165350;
        public static final int mTvLayerAppDesc = 2131165351;
        public static final int mTvLayerAppName = 2131165352;
        public static final int mTvOptionButton = 2131165353;
        public static final int mWebView = 2131165354;
        public static final int right = 2131165388;
        public static final int rvLayerStarView = 2131165391;
        public static final int rvStarView = 2131165392;
        public static final int text_count_down = 2131165433;
        public static final int time = 2131165436;
        public static final int top = 2131165441;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_reward_video_landscape = 2131361820;
        public static final int activity_reward_video_portrait = 2131361821;
        public static final int activity_web_view = 2131361822;
        public static final int include_title_bar = 2131361828;
        public static final int layout_splash_skip_view_simple1 = 2131361844;
        public static final int layout_splash_skip_view_simple2 = 2131361845;
        public static final int layout_splash_skip_view_simple3 = 2131361846;
        public static final int layout_star_item_big = 2131361847;
        public static final int layout_star_item_small = 2131361848;
        public static final int layout_video_loading = 2131361849;
        private layout() {
        }
    }

    public static final class string {
        public static final int all_ad_error = 2131492892;
        public static final int clicked = 2131492894;
        public static final int dislike = 2131492896;
        public static final int dismiss = 2131492897;
        public static final int exposure = 2131492899;
        public static final int mg_ad_null = 2131492901;
        public static final int mg_can_not = 2131492902;
        public static final int mg_init_failed = 2131492903;
        public static final int no_dispatch = 2131492905;
        public static final int no_init = 2131492906;
        public static final int prepared = 2131492907;
        public static final int show = 2131492911;
        public static final int textAd = 2131492913;
        public static final int textAutoOpenApp = 2131492914;
        public static final int textDownload = 2131492915;
        public static final int textDownloadFail = 2131492916;
        public static final int textLinkTitle = 2131492917;
        public static final int textOnDownload = 2131492918;
        public static final int textReadInfo = 2131492919;
        public static final int timeout = 2131492920;
        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Activity = 2131558682;
        public static final int Theme_Dialog = 2131558683;
        private style() {
        }
    }

    public static final class styleable {
        public static final int CountDownView_cd_animator_time = 0;
        public static final int CountDownView_cd_animator_time_unit = 1;
        public static final int CountDownView_cd_arc_color = 2;
        public static final int CountDownView_cd_arc_width = 3;
        public static final int CountDownView_cd_bg_color = 4;
        public static final int CountDownView_cd_circle_radius = 5;
        public static final int CountDownView_cd_location = 6;
        public static final int CountDownView_cd_retreat_type = 7;
        public static final int CountDownView_cd_text_color = 8;
        public static final int CountDownView_cd_text_size = 9;
        public static final int[] CountDownView = new int[]{2130837574, 2130837575, 2130837576, 2130837577, 2130837578, 2130837579, 2130837580, 2130837581, 2130837582, 2130837583};
        public static final int TasksCompletedView_circleColor = 0;
        public static final int TasksCompletedView_progressBgColor = 1;
        public static final int TasksCompletedView_progressColor = 2;
        public static final int TasksCompletedView_progressText = 3;
        public static final int TasksCompletedView_progressTextColor = 4;
        public static final int TasksCompletedView_progressTextSize = 5;
        public static final int TasksCompletedView_progressWidth = 6;
        public static final int TasksCompletedView_radius = 7;
        public static final int TasksCompletedView_ringBgColor = 8;
        public static final int TasksCompletedView_ringColor = 9;
        public static final int TasksCompletedView_strokeWidth = 10;
        public static final int[] TasksCompletedView = new int[]{2130837586, 2130837713, 2130837714, 2130837715, 2130837716, 2130837717, 2130837718, 2130837722, 2130837726, 2130837727, 2130837746};
        private styleable() {
        }
    }

    public static final class xml {
        public static final int mango_file_paths = 2131689476;
        private xml() {
        }
    }
}
