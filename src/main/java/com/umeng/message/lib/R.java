package com.umeng.message.lib;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_UMDefault = 2131755390;
        public static final int VKAlertDialog = 2131755412;
        public static final int VK_Transparent = 2131755411;
        public static final int umeng_socialize_popup_dialog = 2131755549;
    }

    public static final class string {
        private string() {
        }

        public static final int com_facebook_dialogloginactivity_ok_button = 2131689535;
        public static final int com_facebook_image_download_unknown_error = 2131689536;
        public static final int com_facebook_internet_permission_error_message = 2131689537;
        public static final int com_facebook_internet_permission_error_title = 2131689538;
        public static final int com_facebook_like_button_liked = 2131689539;
        public static final int com_facebook_like_button_not_liked = 2131689540;
        public static final int com_facebook_loading = 2131689541;
        public static final int com_facebook_loginview_cancel_action = 2131689542;
        public static final int com_facebook_loginview_log_in_button = 2131689543;
        public static final int com_facebook_loginview_log_in_button_long = 2131689544;
        public static final int com_facebook_loginview_log_out_action = 2131689545;
        public static final int com_facebook_loginview_log_out_button = 2131689546;
        public static final int com_facebook_loginview_logged_in_as = 2131689547;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131689548;
        public static final int com_facebook_requesterror_password_changed = 2131689549;
        public static final int com_facebook_requesterror_permissions = 2131689550;
        public static final int com_facebook_requesterror_reconnect = 2131689551;
        public static final int com_facebook_send_button_text = 2131689552;
        public static final int com_facebook_share_button_text = 2131689553;
        public static final int com_facebook_tooltip_default = 2131689554;
        public static final int foursquare_content = 2131689596;
        public static final int foursquare_no_client = 2131689597;
        public static final int foursquare_showword = 2131689598;
        public static final int kakao_content = 2131689604;
        public static final int kakao_no_client = 2131689605;
        public static final int kakao_no_content = 2131689606;
        public static final int kakao_showword = 2131689607;
        public static final int messenger_send_button_text = 2131689608;
        public static final int umeng_socialize_sharetodouban = 2131689690;
        public static final int umeng_socialize_sharetolinkin = 2131689691;
        public static final int umeng_socialize_sharetorenren = 2131689692;
        public static final int umeng_socialize_sharetosina = 2131689693;
        public static final int umeng_socialize_sharetotencent = 2131689694;
        public static final int umeng_socialize_sharetotwitter = 2131689695;
        public static final int vk_enter_captcha_text = 2131689697;
        public static final int vk_name = 2131689698;
        public static final int vk_new_message_text = 2131689699;
        public static final int vk_new_post_settings = 2131689700;
        public static final int vk_retry = 2131689701;
        public static final int vk_send = 2131689702;
        public static final int vk_share = 2131689703;
    }

    public static final class layout {
        private layout() {
        }

        public static final int com_facebook_activity_layout = 2131492977;
        public static final int com_facebook_login_fragment = 2131492978;
        public static final int socialize_share_menu_item = 2131493224;
        public static final int umeng_socialize_activity_kakao_webview = 2131493228;
        public static final int umeng_socialize_oauth_dialog = 2131493229;
        public static final int umeng_socialize_share = 2131493230;
        public static final int upush_bar_image_notification = 2131493231;
        public static final int upush_notification = 2131493232;
        public static final int vk_captcha_dialog = 2131493242;
        public static final int vk_open_auth_dialog = 2131493243;
        public static final int vk_share_dialog = 2131493244;
    }

    public static final class id {
        private id() {
        }

        public static final int attachmentLinkLayout = 2131296341;
        public static final int captchaAnswer = 2131296378;
        public static final int captcha_container = 2131296379;
        public static final int com_facebook_fragment_container = 2131296408;
        public static final int com_facebook_login_activity_progress_bar = 2131296409;
        public static final int copyUrl = 2131296419;
        public static final int imageView = 2131296616;
        public static final int imagesContainer = 2131296618;
        public static final int imagesScrollView = 2131296619;
        public static final int linkHost = 2131296713;
        public static final int linkTitle = 2131296714;
        public static final int notification_bar_image = 2131296861;
        public static final int notification_large_icon1 = 2131296862;
        public static final int notification_large_icon2 = 2131296863;
        public static final int notification_text = 2131296866;
        public static final int notification_title = 2131296867;
        public static final int postContentLayout = 2131296904;
        public static final int postSettingsLayout = 2131296906;
        public static final int progress = 2131296909;
        public static final int progressBar = 2131296910;
        public static final int progress_bar = 2131296911;
        public static final int progress_bar_parent = 2131296912;
        public static final int root = 2131296985;
        public static final int sendButton = 2131297054;
        public static final int sendButtonLayout = 2131297055;
        public static final int sendProgress = 2131297056;
        public static final int shareText = 2131297060;
        public static final int socialize_image_view = 2131297079;
        public static final int socialize_text_view = 2131297080;
        public static final int topBarLayout = 2131297160;
        public static final int umeng_back = 2131297427;
        public static final int umeng_del = 2131297428;
        public static final int umeng_image_edge = 2131297429;
        public static final int umeng_share_btn = 2131297430;
        public static final int umeng_share_icon = 2131297431;
        public static final int umeng_socialize_follow = 2131297432;
        public static final int umeng_socialize_follow_check = 2131297433;
        public static final int umeng_socialize_share_bottom_area = 2131297434;
        public static final int umeng_socialize_share_edittext = 2131297435;
        public static final int umeng_socialize_share_titlebar = 2131297436;
        public static final int umeng_socialize_share_word_num = 2131297437;
        public static final int umeng_socialize_titlebar = 2131297438;
        public static final int umeng_title = 2131297439;
        public static final int umeng_web_title = 2131297440;
        public static final int upush_notification1 = 2131297445;
        public static final int upush_notification2 = 2131297446;
        public static final int webView = 2131297476;
        public static final int webview = 2131297477;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_dialog_normal_bg = 2131230986;
        public static final int btn_dialog_press_bg = 2131230987;
        public static final int com_facebook_close = 2131230993;
        public static final int gradient_bg = 2131231054;
        public static final int gradient_bg_hover = 2131231056;
        public static final int ic_ab_app = 2131231076;
        public static final int ic_ab_done = 2131231077;
        public static final int umeng_socialize_alipay = 2131231304;
        public static final int umeng_socialize_back_icon = 2131231305;
        public static final int umeng_socialize_btn_bg = 2131231306;
        public static final int umeng_socialize_copy = 2131231307;
        public static final int umeng_socialize_copyurl = 2131231308;
        public static final int umeng_socialize_delete = 2131231309;
        public static final int umeng_socialize_ding = 2131231310;
        public static final int umeng_socialize_douban = 2131231311;
        public static final int umeng_socialize_dropbox = 2131231312;
        public static final int umeng_socialize_edit_bg = 2131231313;
        public static final int umeng_socialize_evernote = 2131231314;
        public static final int umeng_socialize_facebook = 2131231315;
        public static final int umeng_socialize_fav = 2131231316;
        public static final int umeng_socialize_fbmessage = 2131231317;
        public static final int umeng_socialize_flickr = 2131231318;
        public static final int umeng_socialize_foursquare = 2131231319;
        public static final int umeng_socialize_gmail = 2131231320;
        public static final int umeng_socialize_google = 2131231321;
        public static final int umeng_socialize_instagram = 2131231322;
        public static final int umeng_socialize_kakao = 2131231323;
        public static final int umeng_socialize_laiwang = 2131231324;
        public static final int umeng_socialize_laiwang_dynamic = 2131231325;
        public static final int umeng_socialize_line = 2131231326;
        public static final int umeng_socialize_linkedin = 2131231327;
        public static final int umeng_socialize_menu_default = 2131231328;
        public static final int umeng_socialize_more = 2131231329;
        public static final int umeng_socialize_pinterest = 2131231330;
        public static final int umeng_socialize_pocket = 2131231331;
        public static final int umeng_socialize_qq = 2131231332;
        public static final int umeng_socialize_qzone = 2131231333;
        public static final int umeng_socialize_renren = 2131231334;
        public static final int umeng_socialize_share_music = 2131231335;
        public static final int umeng_socialize_share_video = 2131231336;
        public static final int umeng_socialize_share_web = 2131231337;
        public static final int umeng_socialize_sina = 2131231338;
        public static final int umeng_socialize_sms = 2131231339;
        public static final int umeng_socialize_tumblr = 2131231340;
        public static final int umeng_socialize_twitter = 2131231341;
        public static final int umeng_socialize_tx = 2131231342;
        public static final int umeng_socialize_wechat = 2131231343;
        public static final int umeng_socialize_whatsapp = 2131231344;
        public static final int umeng_socialize_wxcircle = 2131231345;
        public static final int umeng_socialize_yixin = 2131231346;
        public static final int umeng_socialize_yixin_circle = 2131231347;
        public static final int umeng_socialize_ynote = 2131231348;
        public static final int vk_clear_shape = 2131231384;
        public static final int vk_gray_transparent_shape = 2131231385;
        public static final int vk_icon = 2131231386;
        public static final int vk_share_send_button_background = 2131231387;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int vk_share_dialog_padding = 2131165436;
        public static final int vk_share_dialog_padding_top = 2131165437;
        public static final int vk_share_dialog_view_padding = 2131165438;
        public static final int vk_share_link_top_margin = 2131165439;
        public static final int vk_share_send_text_size = 2131165440;
        public static final int vk_share_settings_button_min_height = 2131165441;
        public static final int vk_share_title_link_host_size = 2131165442;
        public static final int vk_share_title_link_title_size = 2131165443;
        public static final int vk_share_title_text_size = 2131165444;
        public static final int vk_share_top_button_padding_left = 2131165445;
        public static final int vk_share_top_button_padding_right = 2131165446;
        public static final int vk_share_top_image_margin = 2131165447;
        public static final int vk_share_top_line_margin = 2131165448;
        public static final int vk_share_top_panel_height = 2131165449;
        public static final int vk_share_top_title_margin = 2131165450;
    }

    public static final class color {
        private color() {
        }

        public static final int vk_black = 2131099879;
        public static final int vk_black_pressed = 2131099880;
        public static final int vk_clear = 2131099881;
        public static final int vk_color = 2131099882;
        public static final int vk_grey_color = 2131099883;
        public static final int vk_light_color = 2131099884;
        public static final int vk_share_blue_color = 2131099885;
        public static final int vk_share_gray_line = 2131099886;
        public static final int vk_share_link_color = 2131099887;
        public static final int vk_share_link_title_color = 2131099888;
        public static final int vk_share_top_blue_color = 2131099889;
        public static final int vk_white = 2131099890;
    }
}
