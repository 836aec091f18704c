package com.beldezo.shark.lock.screen;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in=0x7f040000;
        public static final int actionsheet_dialog_out=0x7f040001;
        public static final int alpha_out=0x7f040002;
        public static final int cycle_7=0x7f040003;
        public static final int end_in=0x7f040004;
        public static final int end_out=0x7f040005;
        public static final int set_pin_in_anim=0x7f040006;
        public static final int set_pin_right_out=0x7f040007;
        public static final int shake=0x7f040008;
        public static final int start_bottom_in=0x7f040009;
        public static final int start_bottom_out=0x7f04000a;
        public static final int start_in=0x7f04000b;
        public static final int start_out=0x7f04000c;
        public static final int zoom_in=0x7f04000d;
        public static final int zoom_out=0x7f04000e;

        public anim() {
        }
    }

    public static final class array {
        public static final int dateValue=0x7f060000;

        public array() {
        }
    }

    public static final class attr {
        public static final int blurRadius=0x7f010005;
        public static final int cropImageStyle=0x7f010000;
        public static final int downsampleFactor=0x7f010006;
        public static final int highlightColor=0x7f010001;
        public static final int overlayColor=0x7f010007;
        public static final int showCircle=0x7f010003;
        public static final int showHandles=0x7f010004;
        public static final int showThirds=0x7f010002;
        public static final int umanoAnchorPoint=0x7f010011;
        public static final int umanoClipPanel=0x7f010010;
        public static final int umanoDragView=0x7f01000d;
        public static final int umanoFadeColor=0x7f01000b;
        public static final int umanoFlingVelocity=0x7f01000c;
        public static final int umanoInitialState=0x7f010012;
        public static final int umanoOverlay=0x7f01000f;
        public static final int umanoPanelHeight=0x7f010008;
        public static final int umanoParallaxOffset=0x7f01000a;
        public static final int umanoScrollInterpolator=0x7f010013;
        public static final int umanoScrollableView=0x7f01000e;
        public static final int umanoShadowHeight=0x7f010009;

        public attr() {
        }
    }

    public static final class color {
        public static final int actionsheet_blue=0x7f090003;
        public static final int actionsheet_gray=0x7f090004;
        public static final int alertdialog_line=0x7f090002;
        public static final int black=0x7f090000;
        public static final int lp_aosp_background_material_dark=0x7f09000c;
        public static final int lp_aosp_background_material_light=0x7f09000d;
        public static final int lp_lock_pattern_view_error_light=0x7f09000b;
        public static final int lp_lock_pattern_view_regular_light=0x7f090009;
        public static final int lp_lock_pattern_view_success_light=0x7f09000a;
        public static final int number_board_normal=0x7f09000e;
        public static final int number_board_press=0x7f09000f;
        public static final int primaryDark=0x7f090001;
        public static final int sperated_line=0x7f090008;
        public static final int text_color=0x7f090006;
        public static final int text_color_light=0x7f090007;
        public static final int white_background=0x7f090005;
    }

    public static final class drawable {
        public static final int above_shadow=0x7f020000;
        public static final int actionsheet_bottom_normal=0x7f020001;
        public static final int actionsheet_bottom_pressed=0x7f020002;
        public static final int actionsheet_bottom_selector=0x7f020003;
        public static final int actionsheet_middle_normal=0x7f020004;
        public static final int actionsheet_middle_pressed=0x7f020005;
        public static final int actionsheet_middle_selector=0x7f020006;
        public static final int actionsheet_single_normal=0x7f020007;
        public static final int actionsheet_single_pressed=0x7f020008;
        public static final int actionsheet_single_selector=0x7f020009;
        public static final int actionsheet_top_normal=0x7f02000a;
        public static final int actionsheet_top_pressed=0x7f02000b;
        public static final int actionsheet_top_selector=0x7f02000c;
        public static final int alert_bg=0x7f02000d;
        public static final int alert_btn_left_pressed=0x7f02000e;
        public static final int alert_btn_right_pressed=0x7f02000f;
        public static final int alert_btn_single_pressed=0x7f020010;
        public static final int alertdialog_left_selector=0x7f020011;
        public static final int alertdialog_right_selector=0x7f020012;
        public static final int alertdialog_single_selector=0x7f020013;
        public static final int battery1=0x7f020014;
        public static final int battery2=0x7f020015;
        public static final int battery3=0x7f020016;
        public static final int battery4=0x7f020017;
        public static final int battery_charging=0x7f020018;
        public static final int below_shadow=0x7f020019;
        public static final int bg_btnslide_calculator=0x7f02001a;
        public static final int bg_btnslide_camera=0x7f02001b;
        public static final int bg_btnslide_flash=0x7f02001c;
        public static final int bg_btnslide_timer=0x7f02001d;
        public static final int bg_ckb_bluetooth=0x7f02001e;
        public static final int bg_ckb_mute=0x7f02001f;
        public static final int bg_ckb_orientation=0x7f020020;
        public static final int bg_ckb_plane=0x7f020021;
        public static final int bg_ckb_play_or_pause=0x7f020022;
        public static final int bg_ckb_wifi=0x7f020023;
        public static final int bg_pressed_next=0x7f020024;
        public static final int bg_pressed_prev=0x7f020025;
        public static final int bg_skb_progress=0x7f020026;
        public static final int bg_skb_thumb=0x7f020027;
        public static final int border_imagetxv=0x7f020028;
        public static final int bumber_0=0x7f020029;
        public static final int button0=0x7f02002a;
        public static final int button1=0x7f02002b;
        public static final int button2=0x7f02002c;
        public static final int button3=0x7f02002d;
        public static final int button4=0x7f02002e;
        public static final int button5=0x7f02002f;
        public static final int button6=0x7f020030;
        public static final int button7=0x7f020031;
        public static final int button8=0x7f020032;
        public static final int button9=0x7f020033;
        public static final int crop__texture=0x7f020034;
        public static final int crop__tile=0x7f020035;
        public static final int default_selector=0x7f020036;
        public static final int defualt_selector=0x7f020037;
        public static final int edge=0x7f020038;
        public static final int empty_plus=0x7f020039;
        public static final int empty_plus_small=0x7f02003a;
        public static final int ic_arrow=0x7f02003b;
        public static final int ic_arrow_scroll=0x7f02003c;
        public static final int ic_auto_brightness=0x7f02003d;
        public static final int ic_auto_rotation=0x7f02003e;
        public static final int ic_bluetooth=0x7f02003f;
        public static final int ic_bluetooth_off=0x7f020040;
        public static final int ic_bluetooth_on=0x7f020041;
        public static final int ic_brightness_plus=0x7f020042;
        public static final int ic_brightness_sub=0x7f020043;
        public static final int ic_camera=0x7f020044;
        public static final int ic_check=0x7f020045;
        public static final int ic_chevron_right=0x7f020046;
        public static final int ic_left_arrow=0x7f020047;
        public static final int ic_mode_mute=0x7f020048;
        public static final int ic_mode_ring=0x7f020049;
        public static final int ic_mode_vibrate=0x7f02004a;
        public static final int ic_mute=0x7f02004b;
        public static final int ic_next_normal=0x7f02004c;
        public static final int ic_next_pressed=0x7f02004d;
        public static final int ic_orientation_off=0x7f02004e;
        public static final int ic_orientation_on=0x7f02004f;
        public static final int ic_pause_normal=0x7f020050;
        public static final int ic_plane_off=0x7f020051;
        public static final int ic_plane_on=0x7f020052;
        public static final int ic_play_normal=0x7f020053;
        public static final int ic_prev_normal=0x7f020054;
        public static final int ic_prev_pressed=0x7f020055;
        public static final int ic_security=0x7f020056;
        public static final int ic_slide_alarm_active=0x7f020057;
        public static final int ic_slide_alarm_normal=0x7f020058;
        public static final int ic_slide_calculator_active=0x7f020059;
        public static final int ic_slide_calculator_normal=0x7f02005a;
        public static final int ic_slide_camera_active=0x7f02005b;
        public static final int ic_slide_camera_normal=0x7f02005c;
        public static final int ic_slide_flash_active=0x7f02005d;
        public static final int ic_slide_flash_normal=0x7f02005e;
        public static final int ic_slideup=0x7f02005f;
        public static final int ic_sun=0x7f020060;
        public static final int ic_thumb=0x7f020061;
        public static final int ic_volumn_down=0x7f020062;
        public static final int ic_volumn_up=0x7f020063;
        public static final int ic_wifi_off=0x7f020064;
        public static final int ic_wifi_on=0x7f020065;
        public static final int image_1=0x7f0200b9;
        public static final int image_10=0x7f0200c2;
        public static final int image_11=0x7f0200c3;
        public static final int image_12=0x7f0200c4;
        public static final int image_13=0x7f0200c5;
        public static final int image_14=0x7f0200c6;
        public static final int image_15=0x7f0200c7;
        public static final int image_2=0x7f0200ba;
        public static final int image_3=0x7f0200bb;
        public static final int image_4=0x7f0200bc;
        public static final int image_5=0x7f0200bd;
        public static final int image_6=0x7f0200be;
        public static final int image_7=0x7f0200bf;
        public static final int image_8=0x7f0200c0;
        public static final int image_9=0x7f0200c1;
        public static final int locker_icon=0x7f020066;
        public static final int lockscreen1=0x7f020067;
        public static final int lockscreen10=0x7f020068;
        public static final int lockscreen11=0x7f020069;
        public static final int lockscreen12=0x7f02006a;
        public static final int lockscreen13=0x7f02006b;
        public static final int lockscreen14=0x7f02006c;
        public static final int lockscreen15=0x7f02006d;
        public static final int lockscreen2=0x7f02006e;
        public static final int lockscreen3=0x7f02006f;
        public static final int lockscreen4=0x7f020070;
        public static final int lockscreen5=0x7f020071;
        public static final int lockscreen6=0x7f020072;
        public static final int lockscreen7=0x7f020073;
        public static final int lockscreen8=0x7f020074;
        public static final int lockscreen9=0x7f020075;
        public static final int main_bg=0x7f020076;
        public static final int number_0t=0x7f020077;
        public static final int number_1=0x7f020078;
        public static final int number_1t=0x7f020079;
        public static final int number_2=0x7f02007a;
        public static final int number_2t=0x7f02007b;
        public static final int number_3=0x7f02007c;
        public static final int number_3t=0x7f02007d;
        public static final int number_4=0x7f02007e;
        public static final int number_4t=0x7f02007f;
        public static final int number_5=0x7f020080;
        public static final int number_5t=0x7f020081;
        public static final int number_6=0x7f020082;
        public static final int number_6t=0x7f020083;
        public static final int number_7=0x7f020084;
        public static final int number_7t=0x7f020085;
        public static final int number_8=0x7f020086;
        public static final int number_8t=0x7f020087;
        public static final int number_9=0x7f020088;
        public static final int number_9t=0x7f020089;
        public static final int number_board_button_bg=0x7f02008a;
        public static final int pin_normal=0x7f02008b;
        public static final int pin_press=0x7f02008c;
        public static final int pin_selector=0x7f02008d;
        public static final int plus=0x7f02008e;
        public static final int progress_dark=0x7f02008f;
        public static final int progress_white=0x7f020090;
        public static final int signal_1=0x7f020091;
        public static final int signal_2=0x7f020092;
        public static final int signal_3=0x7f020093;
        public static final int signal_4=0x7f020094;
        public static final int signal_5=0x7f020095;
        public static final int switch_off=0x7f020096;
        public static final int switch_on=0x7f020097;
        public static final int three_g=0x7f020098;
        public static final int thumb1=0x7f020099;
        public static final int thumb10=0x7f02009a;
        public static final int thumb11=0x7f02009b;
        public static final int thumb12=0x7f02009c;
        public static final int thumb13=0x7f02009d;
        public static final int thumb14=0x7f02009e;
        public static final int thumb15=0x7f02009f;
        public static final int thumb2=0x7f0200a0;
        public static final int thumb3=0x7f0200a1;
        public static final int thumb4=0x7f0200a2;
        public static final int thumb5=0x7f0200a3;
        public static final int thumb6=0x7f0200a4;
        public static final int thumb7=0x7f0200a5;
        public static final int thumb8=0x7f0200a6;
        public static final int thumb9=0x7f0200a7;
        public static final int thumb_1=0x7f0200aa;
        public static final int thumb_10=0x7f0200b3;
        public static final int thumb_11=0x7f0200b4;
        public static final int thumb_12=0x7f0200b5;
        public static final int thumb_13=0x7f0200b6;
        public static final int thumb_14=0x7f0200b7;
        public static final int thumb_15=0x7f0200b8;
        public static final int thumb_2=0x7f0200ab;
        public static final int thumb_3=0x7f0200ac;
        public static final int thumb_4=0x7f0200ad;
        public static final int thumb_5=0x7f0200ae;
        public static final int thumb_6=0x7f0200af;
        public static final int thumb_7=0x7f0200b0;
        public static final int thumb_8=0x7f0200b1;
        public static final int thumb_9=0x7f0200b2;
        public static final int trans_bg=0x7f0200a8;
        public static final int wifi=0x7f0200a9;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0013;
        public static final int default_preview_height=0x7f0a000d;
        public static final int default_preview_image_height=0x7f0a000e;
        public static final int default_slider_bar_height=0x7f0a000b;
        public static final int default_slider_handler_radius=0x7f0a000c;
        public static final int lock_siler_margin_bottom=0x7f0a0001;
        public static final int lock_status_bar_height=0x7f0a0002;
        public static final int lock_time_margin_top=0x7f0a0000;
        public static final int lp_lock_pattern_dot_line_width=0x7f0a0010;
        public static final int lp_lock_pattern_dot_size=0x7f0a0011;
        public static final int lp_lock_pattern_dot_size_activated=0x7f0a0012;
        public static final int lp_lockpatternview_size=0x7f0a000f;
        public static final int pin_indicate_margin_bottom=0x7f0a0007;
        public static final int pin_indicate_margin_top=0x7f0a0006;
        public static final int pin_indicate_size=0x7f0a0008;
        public static final int pin_margin_bottom=0x7f0a000a;
        public static final int pin_size=0x7f0a0009;
        public static final int text_size_clock=0x7f0a0003;
        public static final int text_size_date=0x7f0a0004;
        public static final int text_size_status=0x7f0a0005;

        public dimen() {
        }
    }

    public static final class id {
        public static final int always=0x7f0c0000;
        public static final int anchored=0x7f0c0003;
        public static final int blurring_view=0x7f0c0043;
        public static final int btn_back=0x7f0c0032;
        public static final int btn_done=0x7f0c0033;
        public static final int btn_layout_slideup__next=0x7f0c0066;
        public static final int btn_layout_slideup__prev=0x7f0c0064;
        public static final int btn_neg=0x7f0c0027;
        public static final int btn_pos=0x7f0c0029;
        public static final int cancel=0x7f0c002c;
        public static final int changing=0x7f0c0001;
        public static final int ckb_layout_slideup_bluetooth=0x7f0c005c;
        public static final int ckb_layout_slideup_mute=0x7f0c005d;
        public static final int ckb_layout_slideup_orientation=0x7f0c005e;
        public static final int ckb_layout_slideup_plane=0x7f0c005a;
        public static final int ckb_layout_slideup_wifi=0x7f0c005b;
        public static final int clock=0x7f0c007c;
        public static final int collapsed=0x7f0c0004;
        public static final int color_picker=0x7f0c0035;
        public static final int color_priview=0x7f0c0036;
        public static final int crop_image=0x7f0c0008;
        public static final int date=0x7f0c007d;
        public static final int done=0x7f0c002f;
        public static final int dragView=0x7f0c0079;
        public static final int expanded=0x7f0c0005;
        public static final int fac=0x7f0c002d;
        public static final int forget=0x7f0c002e;
        public static final int frame_content=0x7f0c0016;
        public static final int frl_layout_lock_screen_background=0x7f0c0040;
        public static final int frl_layout_slideup_cameraheight=0x7f0c0055;
        public static final int frl_layout_unlock__center_view=0x7f0c0080;
        public static final int grid_wall=0x7f0c000a;
        public static final int hidden=0x7f0c0006;
        public static final int icon_battery=0x7f0c0073;
        public static final int icon_bluetooth=0x7f0c0077;
        public static final int icon_network=0x7f0c0070;
        public static final int icon_rotate=0x7f0c0076;
        public static final int icon_silent=0x7f0c0075;
        public static final int image=0x7f0c0037;
        public static final int imageView1=0x7f0c0061;
        public static final int imageView2=0x7f0c0060;
        public static final int imageView3=0x7f0c0069;
        public static final int imageView4=0x7f0c0068;
        public static final int image_1=0x7f0c0017;
        public static final int image_1_select=0x7f0c0018;
        public static final int image_2=0x7f0c0019;
        public static final int image_2_select=0x7f0c001a;
        public static final int image_check=0x7f0c0054;
        public static final int image_inernet=0x7f0c0072;
        public static final int image_preview=0x7f0c0020;
        public static final int image_thumb_1=0x7f0c001c;
        public static final int image_thumb_2=0x7f0c001e;
        public static final int img_layout_slideup_arrow=0x7f0c0059;
        public static final int img_layout_unlock_camera=0x7f0c0057;
        public static final int img_layout_unlock_slideup=0x7f0c0082;
        public static final int img_line=0x7f0c0028;
        public static final int img_select=0x7f0c0053;
        public static final int imv_layout_slideup_calculator=0x7f0c006d;
        public static final int imv_layout_slideup_camera=0x7f0c006e;
        public static final int imv_layout_slideup_flash=0x7f0c006b;
        public static final int imv_layout_slideup_timmer=0x7f0c006c;
        public static final int keypad=0x7f0c0038;
        public static final int lLayout_bg=0x7f0c0025;
        public static final int lLayout_content=0x7f0c0023;
        public static final int lin_clock=0x7f0c0010;
        public static final int lin_lib=0x7f0c001d;
        public static final int lin_lock=0x7f0c000f;
        public static final int lin_other=0x7f0c0014;
        public static final int lin_passcode=0x7f0c0015;
        public static final int lin_slide_bottom=0x7f0c006a;
        public static final int lin_status=0x7f0c0012;
        public static final int lin_status_bar=0x7f0c0011;
        public static final int lin_wall=0x7f0c001b;
        public static final int lin_wallpaper=0x7f0c0013;
        public static final int lldialog=0x7f0c0034;
        public static final int lock_background=0x7f0c0041;
        public static final int lockscreen_main_layout=0x7f0c000b;
        public static final int main_content=0x7f0c0007;
        public static final int main_swipe=0x7f0c0042;
        public static final int network_title=0x7f0c0071;
        public static final int never=0x7f0c0002;
        public static final int not_tray=0x7f0c003f;
        public static final int notification_tray=0x7f0c006f;
        public static final int pager=0x7f0c001f;
        public static final int password=0x7f0c002a;
        public static final int patternView=0x7f0c004e;
        public static final int pin_1=0x7f0c003b;
        public static final int pin_2=0x7f0c003c;
        public static final int pin_3=0x7f0c003d;
        public static final int pin_4=0x7f0c003e;
        public static final int pin_btn0=0x7f0c004d;
        public static final int pin_btn1=0x7f0c0044;
        public static final int pin_btn2=0x7f0c0045;
        public static final int pin_btn3=0x7f0c0046;
        public static final int pin_btn4=0x7f0c0047;
        public static final int pin_btn5=0x7f0c0048;
        public static final int pin_btn6=0x7f0c0049;
        public static final int pin_btn7=0x7f0c004a;
        public static final int pin_btn8=0x7f0c004b;
        public static final int pin_btn9=0x7f0c004c;
        public static final int pin_frame=0x7f0c002b;
        public static final int pin_indicate=0x7f0c003a;
        public static final int pin_title=0x7f0c0039;
        public static final int progress=0x7f0c0009;
        public static final int progress_bar=0x7f0c004f;
        public static final int rl_click=0x7f0c0050;
        public static final int rll_layout_slideup__music=0x7f0c0063;
        public static final int rll_layout_unlock__rootview=0x7f0c007f;
        public static final int sLayout_content=0x7f0c0022;
        public static final int skb_layout_slideup_brightness=0x7f0c005f;
        public static final int skb_layout_slideup_volumn=0x7f0c0067;
        public static final int slu_layout_unlock=0x7f0c0078;
        public static final int subtitle=0x7f0c0052;
        public static final int tgb_layout_slideup__play_or_pase=0x7f0c0065;
        public static final int title=0x7f0c0051;
        public static final int titleTime=0x7f0c007b;
        public static final int top=0x7f0c0056;
        public static final int topWindow=0x7f0c007a;
        public static final int trans=0x7f0c0058;
        public static final int tv_lockName=0x7f0c0081;
        public static final int tv_nav_back=0x7f0c0030;
        public static final int tv_slide_text=0x7f0c007e;
        public static final int tv_title=0x7f0c0031;
        public static final int txtAppName=0x7f0c000c;
        public static final int txtIntro=0x7f0c000e;
        public static final int txt_battery=0x7f0c0074;
        public static final int txt_cancel=0x7f0c0024;
        public static final int txt_msg=0x7f0c0026;
        public static final int txt_title=0x7f0c0021;
        public static final int txv_layout_music_name_song=0x7f0c0062;
        public static final int view1=0x7f0c000d;

        public id() {
        }
    }

    public static final class integer {
        public static final int default_blur_radius=0x7f070000;
        public static final int default_downsample_factor=0x7f070001;

        public integer() {
        }
    }

    public static final class layout {
        public static final int activity_crop_wallpaper=0x7f030000;
        public static final int activity_grid_wallpaper=0x7f030001;
        public static final int activity_lock_screen=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_security=0x7f030004;
        public static final int activity_settings=0x7f030005;
        public static final int activity_theme=0x7f030006;
        public static final int activity_wallpaper=0x7f030007;
        public static final int color_selector=0x7f030008;
        public static final int dialog_actionsheet=0x7f030009;
        public static final int dialog_edit=0x7f03000a;
        public static final int dialog_exit=0x7f03000b;
        public static final int fragment_lock_pin=0x7f03000c;
        public static final int fragment_pattern=0x7f03000d;
        public static final int layout_actionbar=0x7f03000e;
        public static final int layout_bottom_button=0x7f03000f;
        public static final int layout_color_dialog=0x7f030010;
        public static final int layout_grid_item=0x7f030011;
        public static final int layout_keypad=0x7f030012;
        public static final int layout_mainlockview=0x7f030013;
        public static final int layout_passcode=0x7f030014;
        public static final int layout_passcodeview=0x7f030015;
        public static final int layout_pattern=0x7f030016;
        public static final int layout_patternview=0x7f030017;
        public static final int layout_setting_item=0x7f030018;
        public static final int layout_setting_item2=0x7f030019;
        public static final int layout_setting_item3=0x7f03001a;
        public static final int layout_slideup=0x7f03001b;
        public static final int layout_status_bar=0x7f03001c;
        public static final int layout_unlock=0x7f03001d;
        public static final int layout_unlock_content=0x7f03001e;
        public static final int layout_wallpaper_item=0x7f03001f;

        public layout() {
        }
    }

    public static final class raw {
        public static final int unlock_sound=0x7f050000;

        public raw() {
        }
    }

    public static final class string {
        public static final int API_KEY=0x7f0b0000;
        public static final int alert_ok=0x7f0b0031;
        public static final int app_description=0x7f0b0025;
        public static final int app_lock_title=0x7f0b0002;
        public static final int app_name=0x7f0b0001;
        public static final int app_title=0x7f0b0003;
        public static final int btn_set=0x7f0b0038;
        public static final int cancel=0x7f0b002a;
        public static final int change_date=0x7f0b003d;
        public static final int change_lock_name=0x7f0b003b;
        public static final int change_slider=0x7f0b003c;
        public static final int change_status=0x7f0b001b;
        public static final int change_success=0x7f0b0032;
        public static final int clear=0x7f0b002b;
        public static final int clock_settings=0x7f0b0041;
        public static final int color_status=0x7f0b001c;
        public static final int color_status_bar=0x7f0b001d;
        public static final int confirm_pass=0x7f0b002f;
        public static final int create_pass=0x7f0b002e;
        public static final int date_color=0x7f0b0017;
        public static final int date_format=0x7f0b0015;
        public static final int disable_lock_screen_summary=0x7f0b000d;
        public static final int disable_lock_sreen=0x7f0b000c;
        public static final int emergency=0x7f0b003e;
        public static final int enable_lockscreen_title=0x7f0b0009;
        public static final int enter_passcode=0x7f0b0029;
        public static final int forget=0x7f0b003f;
        public static final int free_locker=0x7f0b0006;
        public static final int general=0x7f0b0040;
        public static final int hidden_pattern=0x7f0b0059;
        public static final int hr_format=0x7f0b0014;
        public static final int lock_passcode=0x7f0b001f;
        public static final int lockname_settings=0x7f0b0043;
        public static final int lp_cmd_confirm=0x7f0b0046;
        public static final int lp_cmd_continue=0x7f0b0047;
        public static final int lp_cmd_forgot_pattern=0x7f0b0048;
        public static final int lp_cmd_retry=0x7f0b0049;
        public static final int lp_loading=0x7f0b004a;
        public static final int lp_lockscreen_access_pattern_cell_added=0x7f0b004b;
        public static final int lp_lockscreen_access_pattern_cleared=0x7f0b004c;
        public static final int lp_lockscreen_access_pattern_detected=0x7f0b004d;
        public static final int lp_lockscreen_access_pattern_start=0x7f0b004e;
        public static final int lp_msg_connect_4dots=0x7f0b004f;
        public static final int lp_msg_connect_x_dots=0x7f0b0058;
        public static final int lp_msg_draw_an_unlock_pattern=0x7f0b0050;
        public static final int lp_msg_draw_pattern_to_unlock=0x7f0b0051;
        public static final int lp_msg_draw_pattern_to_verifying=0x7f0b0056;
        public static final int lp_msg_pattern_recorded=0x7f0b0052;
        public static final int lp_msg_redraw_pattern_to_confirm=0x7f0b0053;
        public static final int lp_msg_release_finger_when_done=0x7f0b0054;
        public static final int lp_msg_try_again=0x7f0b0055;
        public static final int lp_msg_your_new_unlock_pattern=0x7f0b0057;
        public static final int more_app=0x7f0b0007;
        public static final int more_wait=0x7f0b002d;
        public static final int music=0x7f0b0045;
        public static final int no_service=0x7f0b0030;
        public static final int none=0x7f0b0011;
        public static final int now_playing=0x7f0b0024;
        public static final int passcode=0x7f0b0028;
        public static final int pattern=0x7f0b0027;
        public static final int pin_not_match=0x7f0b000e;
        public static final int pref_camera=0x7f0b0022;
        public static final int pref_random_kayboard=0x7f0b0023;
        public static final int pref_text_color=0x7f0b0021;
        public static final int preview=0x7f0b000a;
        public static final int quick_unlock=0x7f0b000b;
        public static final int rate_app=0x7f0b0005;
        public static final int rate_dialog_str_content=0x7f0b0026;
        public static final int security_lock_title=0x7f0b0020;
        public static final int share_app=0x7f0b0004;
        public static final int show_custom_status=0x7f0b0018;
        public static final int show_my_status=0x7f0b001a;
        public static final int show_status_bar=0x7f0b0019;
        public static final int slide_text=0x7f0b001e;
        public static final int sound=0x7f0b0013;
        public static final int status_bar_setting=0x7f0b0010;
        public static final int statusbar_settings=0x7f0b0042;
        public static final int theme_settings=0x7f0b0044;
        public static final int time_color=0x7f0b0016;
        public static final int title_choose=0x7f0b0034;
        public static final int title_crop=0x7f0b0037;
        public static final int title_other=0x7f0b0008;
        public static final int title_settings=0x7f0b0033;
        public static final int title_wallpaper=0x7f0b0035;
        public static final int title_wallpaper_preview=0x7f0b0036;
        public static final int txt_choose_library=0x7f0b003a;
        public static final int txt_choose_wallapaper=0x7f0b0039;
        public static final int vibrater=0x7f0b0012;
        public static final int wait_sec=0x7f0b002c;
        public static final int wallpaper=0x7f0b000f;

        public string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=0x7f08000a;
        public static final int ActionSheetDialogStyle=0x7f080009;
        public static final int AlertDialogStyle=0x7f080008;
        public static final int AppTheme=0x7f080002;
        public static final int BaseAppTheme=0x7f080001;
        public static final int SeekBarAppThemeColorize=0x7f080000;
        public static final int pin_btn_group_style=0x7f080006;
        public static final int pin_btn_group_zero_style=0x7f080007;
        public static final int pin_btn_middle_style=0x7f080004;
        public static final int pin_btn_style=0x7f080005;
        public static final int pin_unlock_btn=0x7f080003;
        public static final int textAppearanceButton=0x7f08000b;

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] CropImageView = new int[]{com.beldezo.shark.lock.screen.R.attr.highlightColor, com.beldezo.shark.lock.screen.R.attr.showThirds, com.beldezo.shark.lock.screen.R.attr.showCircle, com.beldezo.shark.lock.screen.R.attr.showHandles};
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        public static final int[] PxBlurringView = new int[]{com.beldezo.shark.lock.screen.R.attr.blurRadius, com.beldezo.shark.lock.screen.R.attr.downsampleFactor, com.beldezo.shark.lock.screen.R.attr.overlayColor};
        public static final int PxBlurringView_blurRadius = 0;
        public static final int PxBlurringView_downsampleFactor = 1;
        public static final int PxBlurringView_overlayColor = 2;
        public static final int[] SlidingUpPanelLayout = new int[]{com.beldezo.shark.lock.screen.R.attr.umanoPanelHeight, com.beldezo.shark.lock.screen.R.attr.umanoShadowHeight, com.beldezo.shark.lock.screen.R.attr.umanoParallaxOffset, com.beldezo.shark.lock.screen.R.attr.umanoFadeColor, com.beldezo.shark.lock.screen.R.attr.umanoFlingVelocity, com.beldezo.shark.lock.screen.R.attr.umanoDragView, com.beldezo.shark.lock.screen.R.attr.umanoScrollableView, com.beldezo.shark.lock.screen.R.attr.umanoOverlay, com.beldezo.shark.lock.screen.R.attr.umanoClipPanel, com.beldezo.shark.lock.screen.R.attr.umanoAnchorPoint, com.beldezo.shark.lock.screen.R.attr.umanoInitialState, com.beldezo.shark.lock.screen.R.attr.umanoScrollInterpolator};
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 8;
        public static final int SlidingUpPanelLayout_umanoDragView = 5;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static final int SlidingUpPanelLayout_umanoInitialState = 10;
        public static final int SlidingUpPanelLayout_umanoOverlay = 7;
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 2;
        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 11;
        public static final int SlidingUpPanelLayout_umanoScrollableView = 6;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
        public static final int[] ToggleImageButton = new int[]{android.R.attr.checked};
        public static final int ToggleImageButton_android_checked = 0;

        public styleable() {
        }
    }
}
