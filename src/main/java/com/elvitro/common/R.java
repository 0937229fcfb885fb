package com.elvitro.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int sun_circle_color = 2130969379;
        public static int sun_circle_radius = 2130969380;
        public static int sun_font_color = 2130969381;
        public static int sun_font_size = 2130969382;
        public static int type = 2130969507;

        private attr() {
        }
    }

    public static final class color {
        public static int air_quality_level_1 = 2131099675;
        public static int air_quality_level_2 = 2131099676;
        public static int air_quality_level_3 = 2131099677;
        public static int air_quality_level_4 = 2131099678;
        public static int air_quality_level_5 = 2131099679;
        public static int air_quality_level_6 = 2131099680;
        public static int aqi_color_light = 2131099684;
        public static int attention_text_light = 2131099685;
        public static int back_white = 2131099686;
        public static int bag_color = 2131099691;
        public static int black = 2131099692;
        public static int black_3 = 2131099693;
        public static int black_text_normal_common = 2131099694;
        public static int black_trans10 = 2131099695;
        public static int black_trans20 = 2131099696;
        public static int black_trans70 = 2131099697;
        public static int blue_ice = 2131099698;
        public static int c333333 = 2131099707;
        public static int c666666 = 2131099708;
        public static int c999999 = 2131099709;
        public static int colorAccent = 2131099715;
        public static int colorGray333 = 2131099716;
        public static int colorGray999 = 2131099717;
        public static int colorPrimary = 2131099718;
        public static int colorPrimaryDark = 2131099719;
        public static int color_calendar = 2131099721;
        public static int color_theme = 2131099723;
        public static int color_theme_click = 2131099724;
        public static int dark_blue = 2131099725;
        public static int dark_blue_button_pressed = 2131099726;
        public static int dark_gray = 2131099727;
        public static int dark_gray_button_pressed = 2131099728;
        public static int dark_text_color = 2131099729;
        public static int gray_background_color = 2131099777;
        public static int gray_divider_line = 2131099778;
        public static int layout_bag_color = 2131099786;
        public static int light_cyan = 2131099787;
        public static int light_green = 2131099788;
        public static int light_orange = 2131099789;
        public static int light_purple = 2131099790;
        public static int light_red = 2131099791;
        public static int lineGray = 2131099792;
        public static int orange_alarm = 2131099880;
        public static int t = 2131099911;
        public static int tab_text_color = 2131099913;
        public static int tab_unselected = 2131099914;
        public static int transparent = 2131099919;
        public static int white = 2131099932;
        public static int white_3 = 2131099933;
        public static int white_trans10 = 2131099934;
        public static int white_trans20 = 2131099935;
        public static int white_trans60 = 2131099936;
        public static int white_trans90 = 2131099937;
        public static int yellow_hot = 2131099938;

        private color() {
        }
    }

    public static final class dimen {
        public static int text_size_10 = 2131165608;
        public static int text_size_12 = 2131165609;
        public static int text_size_14 = 2131165610;
        public static int text_size_16 = 2131165611;
        public static int text_size_18 = 2131165612;
        public static int title_bar_height = 2131165613;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int air_background_white = 2131230809;
        public static int bg_btn_cancel = 2131230812;
        public static int bg_btn_sure = 2131230813;
        public static int bg_splash = 2131230821;
        public static int bg_splash_blob = 2131230822;
        public static int bg_splash_logo = 2131230823;
        public static int btn_lifeindex = 2131230860;
        public static int btn_lifeindex_gay = 2131230861;
        public static int customer_service_background = 2131230873;
        public static int dialog_gray_bag = 2131230881;
        public static int ic_about_agreement = 2131230887;
        public static int ic_about_group = 2131230888;
        public static int ic_about_privacy = 2131230889;
        public static int ic_about_service = 2131230890;
        public static int ic_about_star = 2131230891;
        public static int ic_about_update = 2131230892;
        public static int ic_launcher_background = 2131230895;
        public static int ic_launcher_foreground = 2131230896;
        public static int ic_setting_agreement = 2131230912;
        public static int ic_setting_company = 2131230913;
        public static int ic_setting_shengji = 2131230914;
        public static int icon_back_black = 2131230923;
        public static int icon_customer_service = 2131230931;
        public static int icon_gray_right = 2131230935;
        public static int icon_group = 2131230936;
        public static int icon_guanyu = 2131230937;
        public static int icon_personality = 2131230944;
        public static int icon_service = 2131230949;
        public static int icon_setting_dark = 2131230950;
        public static int icon_setting_private = 2131230952;
        public static int icon_withe_back = 2131230962;
        public static int im_contact_us = 2131230966;
        public static int item_white_click = 2131230967;
        public static int iv_play = 2131230968;
        public static int iv_visible = 2131230969;
        public static int layout_bag = 2131230970;
        public static int lifeindex_head_blue = 2131230971;
        public static int more_item_title_tv = 2131230986;
        public static int privacy_background = 2131231011;
        public static int progressbar_webview = 2131231013;
        public static int shape_circle_btn_cancel_normal = 2131231026;
        public static int shape_circle_btn_cancel_pressed = 2131231027;
        public static int shape_circle_btn_sure_normal = 2131231028;
        public static int shape_circle_btn_sure_pressed = 2131231029;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_back = 2131296308;
        public static int action_title = 2131296327;
        public static int background = 2131296345;
        public static int btn_accessibility = 2131296357;
        public static int btn_cancel = 2131296359;
        public static int btn_close_window = 2131296360;
        public static int btn_floating_window = 2131296362;
        public static int btn_lifeindex = 2131296363;
        public static int btn_ok = 2131296364;
        public static int btn_settting = 2131296366;
        public static int btn_show_window = 2131296367;
        public static int btn_test = 2131296368;
        public static int check_update = 2131296385;
        public static int commentApp = 2131296402;
        public static int customer_service = 2131296414;
        public static int et_interval = 2131296466;
        public static int fl_ad = 2131296496;
        public static int group_of = 2131296517;
        public static int iv_add = 2131296543;
        public static int iv_close = 2131296547;
        public static int iv_icon = 2131296551;
        public static int iv_play = 2131296559;
        public static int iv_remove = 2131296561;
        public static int iv_visible = 2131296570;
        public static int jiSuWebView = 2131296571;
        public static int ll_about = 2131296596;
        public static int ll_user_xieyi = 2131296653;
        public static int ll_yinsi_xieyi = 2131296658;
        public static int progress_bar = 2131296779;
        public static int rl_title = 2131296808;
        public static int splash_container = 2131296866;
        public static int tv = 2131296968;
        public static int tv_cancel = 2131296979;
        public static int tv_confirm = 2131296990;
        public static int tv_content = 2131296991;
        public static int tv_content1 = 2131296992;
        public static int tv_lifeindex = 2131297013;
        public static int tv_lifeindex_content = 2131297014;
        public static int tv_lifeindex_state = 2131297015;
        public static int tv_location = 2131297016;
        public static int tv_num = 2131297029;
        public static int tv_skip = 2131297052;
        public static int tv_title = 2131297061;
        public static int tv_unit = 2131297065;
        public static int tv_version_name = 2131297070;
        public static int tv_yonghu = 2131297090;
        public static int v_commentApp = 2131297096;
        public static int web_view = 2131297118;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_article_browser = 2131492895;
        public static int activity_main = 2131492910;
        public static int activity_setting = 2131492915;
        public static int activity_splash = 2131492918;
        public static int dialog_common = 2131492945;
        public static int dialog_customer_service = 2131492946;
        public static int dialog_lifeindex = 2131492951;
        public static int dialog_permission_tip = 2131492953;
        public static int dialog_privacy = 2131492954;
        public static int dialog_weather_warning = 2131492958;
        public static int layout_float_view = 2131492994;
        public static int layout_logo_weac = 2131492995;
        public static int view_floating_click = 2131493069;
        public static int view_web_progress = 2131493074;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_add = 2131558410;
        public static int ic_app_log = 2131558411;
        public static int ic_click = 2131558412;
        public static int ic_close = 2131558413;
        public static int ic_del = 2131558414;
        public static int ic_invisible = 2131558416;
        public static int ic_launcher = 2131558417;
        public static int ic_launcher_round = 2131558418;
        public static int ic_point = 2131558422;
        public static int ic_remove = 2131558423;
        public static int ic_start = 2131558425;
        public static int ic_stop = 2131558426;
        public static int ic_swipe_point_end = 2131558427;
        public static int ic_un_click = 2131558428;
        public static int ic_visible = 2131558429;
        public static int icon_group = 2131558453;
        public static int img_sp = 2131558482;

        private mipmap() {
        }
    }

    public static final class string {
        public static int accessibility_desc = 2131755035;
        public static int app_name = 2131755036;
        public static int roger = 2131755145;

        private string() {
        }
    }

    public static final class style {
        public static int CommonDialogStyle = 2131820777;
        public static int MyTheme = 2131820807;
        public static int PermissionTipDialogStyle = 2131820808;
        public static int SplashActivityTheme = 2131820866;
        public static int Theme_MyDialog = 2131821040;
        public static int action_icon = 2131821292;
        public static int action_llyt = 2131821293;
        public static int action_right_text = 2131821294;
        public static int action_title = 2131821295;
        public static int divider_line = 2131821306;
        public static int more_item_area_ripple = 2131821312;
        public static int more_item_group = 2131821314;
        public static int more_item_img = 2131821315;
        public static int more_item_more_img = 2131821316;
        public static int more_item_title_tv = 2131821318;
        public static int single_btn = 2131821322;
        public static int sure_cancel_btn = 2131821323;
        public static int view_horizontal_line = 2131821324;
        public static int view_vertical_line = 2131821325;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] SunAnimationView = new int[]{2130969379, 2130969380, 2130969381, 2130969382, 2130969507};
        public static int SunAnimationView_sun_circle_color = 0;
        public static int SunAnimationView_sun_circle_radius = 1;
        public static int SunAnimationView_sun_font_color = 2;
        public static int SunAnimationView_sun_font_size = 3;
        public static int SunAnimationView_type = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static int accessibility = 2131951616;
        public static int network_config = 2131951619;
        public static int tqyt_file_provider = 2131951625;

        private xml() {
        }
    }
}
