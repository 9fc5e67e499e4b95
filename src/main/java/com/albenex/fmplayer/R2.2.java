package com.albenex.fmplayer;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. The compiler copies the number into each class that reads it, so a changed value
 * reaches a user class only after that class is recompiled too. Because the fields are constants,
 * they can also appear in annotation arguments and switch case labels, where an ordinary field
 * could not.
 */
public final class R2 {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For example, 0x7f09000a splits into package 0x7f, type 0x09 and entry
     * 0x000a, which is 10. Every drawable here shares the 0x7f09 high half. Their entries run
     * without gaps from 0x0001 to 0x00a3, 163 names in all. The number only works if it matches
     * the resource table packaged with the app. Resources.getDrawable given an id that the table
     * does not hold throws Resources.NotFoundException rather than returning null.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 0x7f090001;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 0x7f090002;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090003;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f090004;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f090005;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f090006;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090007;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090008;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f090009;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f09000a;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f09000b;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000c;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000d;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f09000e;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f09000f;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f090010;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f090011;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f090012;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f090013;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f090014;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f090015;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f090016;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 0x7f090017;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 0x7f090018;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f090019;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f09001a;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f09001b;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f09001c;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f09001d;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 0x7f09001e;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f09001f;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f090020;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f090021;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090022;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f090023;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f090024;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f090025;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f090026;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f090027;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f090028;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f090029;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f09002a;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f09002b;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f09002c;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f09002d;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f09002e;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f09002f;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f090030;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f090031;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f090032;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f090033;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f090034;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f090035;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f090036;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f090037;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f090038;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f090039;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f09003a;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f09003b;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f09003c;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f09003d;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f09003e;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f09003f;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090040;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f090041;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 0x7f090042;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f090043;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f090044;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f090045;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090046;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f090047;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f090048;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f090049;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f09004a;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f09004b;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f09004c;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f09004d;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f09004e;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f09004f;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f090050;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f090051;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f090052;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f090053;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f090054;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f090055;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f090056;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f090057;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f090058;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f090059;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f09005a;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f09005b;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f09005c;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f09005d;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f09005e;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f09005f;
        @DrawableRes
        public static final int abc_vector_test = 0x7f090060;
        /**
         * The numbering follows the sorted names alone, not where a drawable comes from. So
         * abc_vector_test at 0x60 is followed directly by anim_apploading_view at 0x61. Adding or
         * removing a name anywhere in the list shifts the entry index of every name sorted after
         * it.
         */
        @DrawableRes
        public static final int anim_apploading_view = 0x7f090061;
        @DrawableRes
        public static final int anim_loading_view = 0x7f090062;
        @DrawableRes
        public static final int anim_lockscreen_view = 0x7f090063;
        @DrawableRes
        public static final int anim_playwait_view = 0x7f090064;
        @DrawableRes
        public static final int app_loading_anim_while = 0x7f090065;
        @DrawableRes
        public static final int avd_hide_password = 0x7f090066;
        @DrawableRes
        public static final int avd_hide_password_1 = 0x7f090067;
        @DrawableRes
        public static final int avd_hide_password_2 = 0x7f090068;
        @DrawableRes
        public static final int avd_hide_password_3 = 0x7f090069;
        @DrawableRes
        public static final int avd_show_password = 0x7f09006a;
        @DrawableRes
        public static final int avd_show_password_1 = 0x7f09006b;
        @DrawableRes
        public static final int avd_show_password_2 = 0x7f09006c;
        @DrawableRes
        public static final int avd_show_password_3 = 0x7f09006d;
        @DrawableRes
        public static final int bg_item_playlist_style = 0x7f09006e;
        @DrawableRes
        public static final int bg_item_playlist_style_select = 0x7f09006f;
        @DrawableRes
        public static final int bg_menulist_style = 0x7f090070;
        @DrawableRes
        public static final int bg_segmented_left_checked = 0x7f090071;
        @DrawableRes
        public static final int bg_segmented_left_default = 0x7f090072;
        @DrawableRes
        public static final int bg_segmented_right_checked = 0x7f090073;
        @DrawableRes
        public static final int bg_segmented_right_default = 0x7f090074;
        @DrawableRes
        public static final int bt_radius_coupon = 0x7f090075;
        @DrawableRes
        public static final int btn_bg_menulist = 0x7f090076;
        @DrawableRes
        public static final int btn_bg_menulist_p = 0x7f090077;
        @DrawableRes
        public static final int btn_lijichakan = 0x7f090078;
        @DrawableRes
        public static final int common_background_gradient_shape = 0x7f090079;
        @DrawableRes
        public static final int common_divider_large_horizontal = 0x7f09007a;
        @DrawableRes
        public static final int common_divider_xlarge_horizontal = 0x7f09007b;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 0x7f09007c;
        @DrawableRes
        public static final int design_fab_background = 0x7f09007d;
        @DrawableRes
        public static final int design_ic_visibility = 0x7f09007e;
        @DrawableRes
        public static final int design_ic_visibility_off = 0x7f09007f;
        @DrawableRes
        public static final int design_password_eye = 0x7f090080;
        @DrawableRes
        public static final int design_snackbar_background = 0x7f090081;
        @DrawableRes
        public static final int fast_scroller_bubble = 0x7f090082;
        @DrawableRes
        public static final int fast_scroller_indicator = 0x7f090083;
        @DrawableRes
        public static final int finance_list = 0x7f090084;
        @DrawableRes
        public static final int home_list = 0x7f090085;
        @DrawableRes
        public static final int home_next = 0x7f090086;
        @DrawableRes
        public static final int home_pause = 0x7f090087;
        @DrawableRes
        public static final int home_play = 0x7f090088;
        @DrawableRes
        public static final int ic_arrow = 0x7f090089;
        @DrawableRes
        public static final int ic_collapse_holo_light = 0x7f09008a;
        @DrawableRes
        public static final int ic_collapse_large_holo_light = 0x7f09008b;
        @DrawableRes
        public static final int ic_collapse_small_holo_light = 0x7f09008c;
        @DrawableRes
        public static final int ic_disc = 0x7f09008d;
        @DrawableRes
        public static final int ic_disc_blackground = 0x7f09008e;
        @DrawableRes
        public static final int ic_expand_holo_light = 0x7f09008f;
        @DrawableRes
        public static final int ic_expand_large_holo_light = 0x7f090090;
        @DrawableRes
        public static final int ic_expand_small_holo_light = 0x7f090091;
        @DrawableRes
        public static final int ic_favorite_no = 0x7f090092;
        @DrawableRes
        public static final int ic_favorite_yes = 0x7f090093;
        @DrawableRes
        public static final int ic_file = 0x7f090094;
        @DrawableRes
        public static final int ic_file_lyric = 0x7f090095;
        @DrawableRes
        public static final int ic_file_music = 0x7f090096;
        @DrawableRes
        public static final int ic_folder = 0x7f090097;
        @DrawableRes
        public static final int ic_folder_selected = 0x7f090098;
        @DrawableRes
        public static final int ic_list_add = 0x7f090099;
        @DrawableRes
        public static final int ic_list_item_action = 0x7f09009a;
        @DrawableRes
        public static final int ic_loading_rotate = 0x7f09009b;
        /**
         * ic_main_nav_local_files (0x9c) and ic_main_nav_local_files_selected (0x9d) are separate
         * drawables. Code that switches between them must reference both constants explicitly;
         * neither value is derived from the other by adding 1 at run time.
         */
        @DrawableRes
        public static final int ic_main_nav_local_files = 0x7f09009c;
        @DrawableRes
        public static final int ic_main_nav_local_files_selected = 0x7f09009d;
        @DrawableRes
        public static final int ic_main_nav_music = 0x7f09009e;
        @DrawableRes
        public static final int ic_main_nav_music_selected = 0x7f09009f;
        @DrawableRes
        public static final int ic_main_nav_play_list = 0x7f0900a0;
        @DrawableRes
        public static final int ic_main_nav_play_list_selected = 0x7f0900a1;
        @DrawableRes
        public static final int ic_main_nav_settings = 0x7f0900a2;
        /**
         * ic_main_nav_settings_selected is the highest drawable value, 0x7f0900a3. Each *_selected
         * icon sits directly after its unselected partner because the suffix extends the same
         * name. So the pairs stay adjacent, one entry apart, as long as no other name sorts
         * between them.
         */
        @DrawableRes
        public static final int ic_main_nav_settings_selected = 0x7f0900a3;
    }

    /**
     * View ids use type byte 0x0c. For example, tevDate is 0x7f0c01cc, entry 0x01cc = 1*256 +
     * 12*16 + 12 = 460. The last name, year, is entry 0x024b = 587. That gives 128 consecutive
     * entries with no gaps and no value used twice.
     */
    public final static class id {
        @IdRes
        public static final int tevDate = 0x7f0c01cc;
        @IdRes
        public static final int tevDismiss = 0x7f0c01cd;
        @IdRes
        public static final int tevDone = 0x7f0c01ce;
        @IdRes
        public static final int tevGirl = 0x7f0c01cf;
        @IdRes
        public static final int tevLogout = 0x7f0c01d0;
        /**
         * Order is by character code, so uppercase sorts before '_' and '_' sorts before
         * lowercase. That is why tevOK (0x01d1) comes directly before tevOk (0x01d2), and tevVIP
         * and tev_Content come before text. A new name must go where this ordering puts it, or the
         * consecutive numbering no longer matches the names.
         */
        @IdRes
        public static final int tevOK = 0x7f0c01d1;
        /**
         * tevOk and tevOK differ only in the case of the last letter but are separate ids. Java
         * names are case-sensitive, so using the wrong one still compiles and simply targets a
         * different view, or none.
         */
        @IdRes
        public static final int tevOk = 0x7f0c01d2;
        @IdRes
        public static final int tevPlayLongPercent = 0x7f0c01d3;
        @IdRes
        public static final int tevPlayStatus = 0x7f0c01d4;
        @IdRes
        public static final int tevPraseNum = 0x7f0c01d5;
        @IdRes
        public static final int tevRechargeRecord = 0x7f0c01d6;
        @IdRes
        public static final int tevReleaseBind = 0x7f0c01d7;
        @IdRes
        public static final int tevSelPhoto = 0x7f0c01d8;
        @IdRes
        public static final int tevSize = 0x7f0c01d9;
        @IdRes
        public static final int tevSwipeFinish = 0x7f0c01da;
        @IdRes
        public static final int tevTakePhoto = 0x7f0c01db;
        @IdRes
        public static final int tevTermOfValidity = 0x7f0c01dc;
        @IdRes
        public static final int tevTime = 0x7f0c01dd;
        @IdRes
        public static final int tevTips = 0x7f0c01de;
        /**
         * tevTitle, tvTitle, tv_title and txt_title are four separate ids. A view found with one
         * of them is not reachable through the others.
         */
        @IdRes
        public static final int tevTitle = 0x7f0c01df;
        @IdRes
        public static final int tevTxt = 0x7f0c01e0;
        @IdRes
        public static final int tevUpdate = 0x7f0c01e1;
        @IdRes
        public static final int tevUpdateContent = 0x7f0c01e2;
        @IdRes
        public static final int tevVIP = 0x7f0c01e3;
        @IdRes
        public static final int tev_Content = 0x7f0c01e4;
        @IdRes
        public static final int text = 0x7f0c01e5;
        @IdRes
        public static final int text2 = 0x7f0c01e6;
        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c01e7;
        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c01e8;
        @IdRes
        public static final int text_audioName = 0x7f0c01e9;
        @IdRes
        public static final int text_author = 0x7f0c01ea;
        @IdRes
        public static final int text_cancle = 0x7f0c01eb;
        @IdRes
        public static final int text_cartnum = 0x7f0c01ec;
        @IdRes
        public static final int text_clipcontent = 0x7f0c01ed;
        @IdRes
        public static final int text_from = 0x7f0c01ee;
        @IdRes
        public static final int text_input_password_toggle = 0x7f0c01ef;
        @IdRes
        public static final int text_ok = 0x7f0c01f0;
        @IdRes
        public static final int text_view_artist = 0x7f0c01f1;
        @IdRes
        public static final int text_view_date = 0x7f0c01f2;
        @IdRes
        public static final int text_view_duration = 0x7f0c01f3;
        @IdRes
        public static final int text_view_empty = 0x7f0c01f4;
        @IdRes
        public static final int text_view_info = 0x7f0c01f5;
        @IdRes
        public static final int text_view_name = 0x7f0c01f6;
        @IdRes
        public static final int text_view_progress = 0x7f0c01f7;
        @IdRes
        public static final int text_view_summary = 0x7f0c01f8;
        @IdRes
        public static final int textinput_counter = 0x7f0c01f9;
        @IdRes
        public static final int textinput_error = 0x7f0c01fa;
        @IdRes
        public static final int third_app_dl_progress_text = 0x7f0c01fb;
        @IdRes
        public static final int third_app_dl_progressbar = 0x7f0c01fc;
        @IdRes
        public static final int third_app_warn_text = 0x7f0c01fd;
        @IdRes
        public static final int time = 0x7f0c01fe;
        @IdRes
        public static final int timepicker = 0x7f0c01ff;
        @IdRes
        public static final int tips_allow = 0x7f0c0200;
        @IdRes
        public static final int tips_dismiss = 0x7f0c0201;
        @IdRes
        public static final int title = 0x7f0c0202;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0203;
        @IdRes
        public static final int title_template = 0x7f0c0204;
        @IdRes
        public static final int toast_text = 0x7f0c0205;
        @IdRes
        public static final int toolbar = 0x7f0c0206;
        @IdRes
        public static final int top = 0x7f0c0207;
        @IdRes
        public static final int topPanel = 0x7f0c0208;
        @IdRes
        public static final int touch_outside = 0x7f0c0209;
        @IdRes
        public static final int transition_current_scene = 0x7f0c020a;
        @IdRes
        public static final int transition_layout_save = 0x7f0c020b;
        @IdRes
        public static final int transition_position = 0x7f0c020c;
        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c020d;
        @IdRes
        public static final int transition_transform = 0x7f0c020e;
        /**
         * tv sorts before tvRichpushTitle and tvTitle because a name that is a prefix of another
         * sorts first. The uppercase R and T then sort ahead of tv_book_name.
         */
        @IdRes
        public static final int tv = 0x7f0c020f;
        @IdRes
        public static final int tvRichpushTitle = 0x7f0c0210;
        @IdRes
        public static final int tvTitle = 0x7f0c0211;
        @IdRes
        public static final int tv_book_name = 0x7f0c0212;
        @IdRes
        public static final int tv_count = 0x7f0c0213;
        @IdRes
        public static final int tv_course_name = 0x7f0c0214;
        @IdRes
        public static final int tv_info = 0x7f0c0215;
        @IdRes
        public static final int tv_info1 = 0x7f0c0216;
        @IdRes
        public static final int tv_jifenrenwu = 0x7f0c0217;
        @IdRes
        public static final int tv_name = 0x7f0c0218;
        @IdRes
        public static final int tv_price = 0x7f0c0219;
        @IdRes
        public static final int tv_price_unit = 0x7f0c021a;
        @IdRes
        public static final int tv_prompt = 0x7f0c021b;
        @IdRes
        public static final int tv_share_content = 0x7f0c021c;
        @IdRes
        public static final int tv_share_listen_name = 0x7f0c021d;
        @IdRes
        public static final int tv_share_name = 0x7f0c021e;
        @IdRes
        public static final int tv_share_title = 0x7f0c021f;
        @IdRes
        public static final int tv_speed = 0x7f0c0220;
        @IdRes
        public static final int tv_tab_title = 0x7f0c0221;
        @IdRes
        public static final int tv_tag = 0x7f0c0222;
        @IdRes
        public static final int tv_timer = 0x7f0c0223;
        @IdRes
        public static final int tv_title = 0x7f0c0224;
        @IdRes
        public static final int tv_tuijian = 0x7f0c0225;
        @IdRes
        public static final int tv_user_name = 0x7f0c0226;
        @IdRes
        public static final int tv_usr_name = 0x7f0c0227;
        @IdRes
        public static final int tv_wengao = 0x7f0c0228;
        @IdRes
        public static final int tv_xiazai = 0x7f0c0229;
        @IdRes
        public static final int txtBack = 0x7f0c022a;
        @IdRes
        public static final int txt_msg = 0x7f0c022b;
        @IdRes
        public static final int txt_title = 0x7f0c022c;
        @IdRes
        public static final int umeng_back = 0x7f0c022d;
        @IdRes
        public static final int umeng_share_btn = 0x7f0c022e;
        @IdRes
        public static final int umeng_socialize_follow = 0x7f0c022f;
        @IdRes
        public static final int umeng_socialize_follow_check = 0x7f0c0230;
        @IdRes
        public static final int umeng_socialize_titlebar = 0x7f0c0231;
        @IdRes
        public static final int umeng_title = 0x7f0c0232;
        @IdRes
        public static final int uniform = 0x7f0c0233;
        @IdRes
        public static final int up = 0x7f0c0234;
        @IdRes
        public static final int update_icon = 0x7f0c0235;
        @IdRes
        public static final int update_percent = 0x7f0c0236;
        @IdRes
        public static final int update_progress = 0x7f0c0237;
        @IdRes
        public static final int update_title = 0x7f0c0238;
        @IdRes
        public static final int useLogo = 0x7f0c0239;
        /**
         * user_icon (0x023a) is followed by version (0x023b). An entry index reflects only sorted
         * position, not grouping by screen or purpose, so nothing can be inferred about related
         * views from adjacent numbers.
         */
        @IdRes
        public static final int user_icon = 0x7f0c023a;
        @IdRes
        public static final int version = 0x7f0c023b;
        @IdRes
        public static final int version_icon = 0x7f0c023c;
        @IdRes
        public static final int version_layout = 0x7f0c023d;
        @IdRes
        public static final int version_textview = 0x7f0c023e;
        @IdRes
        public static final int viewLine = 0x7f0c023f;
        @IdRes
        public static final int view_offset_helper = 0x7f0c0240;
        @IdRes
        public static final int view_pager = 0x7f0c0241;
        @IdRes
        public static final int view_recycler_free = 0x7f0c0242;
        @IdRes
        public static final int visible = 0x7f0c0243;
        @IdRes
        public static final int vpDisc = 0x7f0c0244;
        @IdRes
        public static final int vpDiscContain = 0x7f0c0245;
        @IdRes
        public static final int webView = 0x7f0c0246;
        /**
         * webView (0x0246) and webview (0x0247) are distinct ids that differ only in letter case.
         * Code that looks up one will not find a view declared with the other.
         */
        @IdRes
        public static final int webview = 0x7f0c0247;
        @IdRes
        public static final int withText = 0x7f0c0248;
        @IdRes
        public static final int wrap_content = 0x7f0c0249;
        /**
         * wvPopwin sorts after wrap_content because 'v' is greater than 'r' in the second
         * character. Names sharing a first letter are ordered by later characters in the same
         * character-code order used throughout.
         */
        @IdRes
        public static final int wvPopwin = 0x7f0c024a;
        /**
         * year is the highest id value here, 0x7f0c024b. A name sorting after it would take
         * 0x7f0c024c and leave every existing value unchanged. A name sorting before it moves
         * every later entry up by one.
         */
        @IdRes
        public static final int year = 0x7f0c024b;
    }
}
