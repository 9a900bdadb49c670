package com.zalbetia.togetherad.gdt;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int download_confirm_dialog_slide_right_in = 2130771992;
        public static final int download_confirm_dialog_slide_up = 2130771993;
        public static final int slide_right_in = 2130771994;
        public static final int slide_up = 2130771995;
        private anim() {
        }
    }

    public static final class attr {
        public static final int circleColor = 2130837586;
        public static final int radius = 2130837722;
        public static final int ringBgColor = 2130837726;
        public static final int ringColor = 2130837727;
        public static final int strokeWidth = 2130837746;
        private attr() {
        }
    }

    public static final class drawable {
        public static final int download_confirm_background_confirm = 2131099747;
        public static final int download_confirm_background_landscape = 2131099748;
        public static final int download_confirm_background_portrait = 2131099749;
        public static final int gdt_ic_back = 2131099750;
        public static final int gdt_ic_browse = 2131099751;
        public static final int gdt_ic_download = 2131099752;
        public static final int gdt_ic_enter_fullscreen = 2131099753;
        public static final int gdt_ic_exit_fullscreen = 2131099754;
        public static final int gdt_ic_express_back_to_port = 2131099755;
        public static final int gdt_ic_express_close = 2131099756;
        public static final int gdt_ic_express_enter_fullscreen = 2131099757;
        public static final int gdt_ic_express_pause = 2131099758;
        public static final int gdt_ic_express_play = 2131099759;
        public static final int gdt_ic_express_volume_off = 2131099760;
        public static final int gdt_ic_express_volume_on = 2131099761;
        public static final int gdt_ic_gesture_arrow_down = 2131099762;
        public static final int gdt_ic_gesture_arrow_right = 2131099763;
        public static final int gdt_ic_gesture_hand = 2131099764;
        public static final int gdt_ic_native_back = 2131099765;
        public static final int gdt_ic_native_download = 2131099766;
        public static final int gdt_ic_native_volume_off = 2131099767;
        public static final int gdt_ic_native_volume_on = 2131099768;
        public static final int gdt_ic_pause = 2131099769;
        public static final int gdt_ic_play = 2131099770;
        public static final int gdt_ic_progress_thumb_normal = 2131099771;
        public static final int gdt_ic_replay = 2131099772;
        public static final int gdt_ic_seekbar_background = 2131099773;
        public static final int gdt_ic_seekbar_progress = 2131099774;
        public static final int gdt_ic_video_detail_close = 2131099775;
        public static final int gdt_ic_volume_off = 2131099776;
        public static final int gdt_ic_volume_on = 2131099777;
        public static final int ic_download_confirm_close = 2131099778;
        public static final int shape_pre_movie_time = 2131099798;
        public static final int shape_splash_skip_view_custom_bg = 2131099799;
        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_close = 2131165251;
        public static final int btn_download = 2131165252;
        public static final int btn_mute = 2131165253;
        public static final int btn_pause = 2131165254;
        public static final int btn_play = 2131165255;
        public static final int btn_stop = 2131165256;
        public static final int download_confirm_close = 2131165292;
        public static final int download_confirm_confirm = 2131165293;
        public static final int download_confirm_content = 2131165294;
        public static final int download_confirm_holder = 2131165295;
        public static final int download_confirm_progress_bar = 2131165296;
        public static final int download_confirm_reload_button = 2131165297;
        public static final int download_confirm_root = 2131165298;
        public static final int gdt_media_view = 2131165307;
        public static final int img_logo = 2131165315;
        public static final int img_poster = 2131165316;
        public static final int layout_info = 2131165327;
        public static final int media_container = 2131165355;
        public static final int native_ad_container = 2131165360;
        public static final int super_parent = 2131165419;
        public static final int text_count_down = 2131165433;
        public static final int text_desc = 2131165434;
        public static final int text_title = 2131165435;
        public static final int time = 2131165436;
        public static final int tv_desc = 2131165462;
        public static final int tv_title = 2131165467;
        private id() {
        }
    }

    public static final class layout {
        public static final int download_confirm_dialog = 2131361827;
        public static final int layout_native_view_gdt = 2131361839;
        public static final int layout_native_view_gdt_simple_1 = 2131361840;
        public static final int layout_native_view_gdt_simple_2 = 2131361841;
        public static final int layout_native_view_gdt_simple_3 = 2131361842;
        public static final int layout_native_view_gdt_simple_4 = 2131361843;
        public static final int layout_splash_skip_view_simple1 = 2131361844;
        public static final int layout_splash_skip_view_simple2 = 2131361845;
        public static final int layout_splash_skip_view_simple3 = 2131361846;
        private layout() {
        }
    }

    public static final class string {
        public static final int all_ad_error = 2131492892;
        public static final int app_name = 2131492893;
        public static final int clicked = 2131492894;
        public static final int dislike = 2131492896;
        public static final int dismiss = 2131492897;
        public static final int exposure = 2131492899;
        public static final int no_dispatch = 2131492905;
        public static final int no_init = 2131492906;
        public static final int prepared = 2131492907;
        public static final int show = 2131492911;
        public static final int timeout = 2131492920;
        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimationRight = 2131558562;
        public static final int DialogAnimationUp = 2131558563;
        public static final int DialogFullScreen = 2131558564;
        public static final int DownloadConfirmDialogAnimationRight = 2131558565;
        public static final int DownloadConfirmDialogAnimationUp = 2131558566;
        public static final int DownloadConfirmDialogFullScreen = 2131558567;
        private style() {
        }
    }

    public static final class styleable {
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
        public static final int gdt_file_path = 2131689475;
        private xml() {
        }
    }
}
