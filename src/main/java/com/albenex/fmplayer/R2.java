package com.albenex.fmplayer;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holds resource identifiers as constant int literals, grouped by resource type in the nested
 * classes. Each value has the form 0xPPTTEEEE: the package byte (0x7f here), the type byte, then a
 * 16-bit entry number. Because every field is a compile-time constant, javac copies the literal
 * into any class that uses it. If a value changes here, classes compiled earlier keep the old
 * number until they are recompiled. For the same reason these fields can be used as annotation
 * arguments and switch case labels.
 */
public final class R2 {

    public static final class id {

        /**
         * Entries are numbered in plain character-code order of their names, so upper-case names
         * such as BLOCK come before every lower-case name. A name inserted in the middle and then
         * numbered in sequence would shift every later value by one. Code that stored an old
         * number would then point at a different view.
         */
        @IdRes
        public static final int BLOCK = 0x7f0c0001;

        @IdRes
        public static final int BOTH = 0x7f0c0002;

        /**
         * BOTTOM and bottom are separate fields because Java names are case-sensitive. They hold
         * different values, 0x7f0c0003 and 0x7f0c0031, so one cannot be used in place of the
         * other.
         */
        @IdRes
        public static final int BOTTOM = 0x7f0c0003;

        /**
         * Follows BOTTOM because 'O' (0x4F) sorts before 'a' (0x61). That character-code order is
         * what places the mixed-case BaseQuickAdapter names inside the upper-case block.
         */
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 0x7f0c0004;

        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 0x7f0c0005;

        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 0x7f0c0006;

        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 0x7f0c0007;

        @IdRes
        public static final int LEFT = 0x7f0c0008;

        @IdRes
        public static final int NONE = 0x7f0c0009;

        @IdRes
        public static final int NORMAL = 0x7f0c000a;

        @IdRes
        public static final int RIGHT = 0x7f0c000b;

        @IdRes
        public static final int SELECT = 0x7f0c000c;

        @IdRes
        public static final int TOP = 0x7f0c000d;

        @IdRes
        public static final int TRIANGLE = 0x7f0c000e;

        /**
         * First lower-case name, so it comes right after TRIANGLE at 0x000e. The lower-case
         * entries run in sequence from 0x000f.
         */
        @IdRes
        public static final int action = 0x7f0c000f;

        /**
         * Sorts after action because a shorter name that is a prefix of a longer one comes first.
         * It therefore takes the next entry, 0x0010.
         */
        @IdRes
        public static final int action0 = 0x7f0c0010;

        @IdRes
        public static final int action_bar = 0x7f0c0011;

        @IdRes
        public static final int action_bar_activity_content = 0x7f0c0012;

        @IdRes
        public static final int action_bar_container = 0x7f0c0013;

        @IdRes
        public static final int action_bar_root = 0x7f0c0014;

        @IdRes
        public static final int action_bar_spinner = 0x7f0c0015;

        @IdRes
        public static final int action_bar_subtitle = 0x7f0c0016;

        @IdRes
        public static final int action_bar_title = 0x7f0c0017;

        @IdRes
        public static final int action_container = 0x7f0c0018;

        @IdRes
        public static final int action_context_bar = 0x7f0c0019;

        @IdRes
        public static final int action_divider = 0x7f0c001a;

        @IdRes
        public static final int action_image = 0x7f0c001b;

        @IdRes
        public static final int action_menu_divider = 0x7f0c001c;

        @IdRes
        public static final int action_menu_presenter = 0x7f0c001d;

        @IdRes
        public static final int action_mode_bar = 0x7f0c001e;

        @IdRes
        public static final int action_mode_bar_stub = 0x7f0c001f;

        @IdRes
        public static final int action_mode_close_button = 0x7f0c0020;

        @IdRes
        public static final int action_text = 0x7f0c0021;

        @IdRes
        public static final int actionbarLayoutId = 0x7f0c0022;

        @IdRes
        public static final int actions = 0x7f0c0023;

        @IdRes
        public static final int activity_chooser_view_content = 0x7f0c0024;

        @IdRes
        public static final int add = 0x7f0c0025;

        @IdRes
        public static final int alertTitle = 0x7f0c0026;

        @IdRes
        public static final int all = 0x7f0c0027;

        @IdRes
        public static final int always = 0x7f0c0028;

        @IdRes
        public static final int app_progressbar_hint = 0x7f0c0029;

        @IdRes
        public static final int appsize_textview = 0x7f0c002a;

        @IdRes
        public static final int async = 0x7f0c002b;

        @IdRes
        public static final int auto = 0x7f0c002c;

        @IdRes
        public static final int beginning = 0x7f0c002d;

        @IdRes
        public static final int bgWait = 0x7f0c002e;

        @IdRes
        public static final int big_pic = 0x7f0c002f;

        @IdRes
        public static final int blocking = 0x7f0c0030;

        @IdRes
        public static final int bottom = 0x7f0c0031;

        @IdRes
        public static final int bottomPrice = 0x7f0c0032;

        @IdRes
        public static final int bottom_layout = 0x7f0c0033;

        @IdRes
        public static final int bt_code_card_see = 0x7f0c0034;

        @IdRes
        public static final int bt_code_listen_see = 0x7f0c0035;

        @IdRes
        public static final int bt_see = 0x7f0c0036;

        @IdRes
        public static final int btnAudioContent = 0x7f0c0037;

        @IdRes
        public static final int btnBack = 0x7f0c0038;

        @IdRes
        public static final int btnCancel = 0x7f0c0039;

        @IdRes
        public static final int btnDownLoad = 0x7f0c003a;

        @IdRes
        public static final int btnMore = 0x7f0c003b;

        @IdRes
        public static final int btnOK = 0x7f0c003c;

        @IdRes
        public static final int btnPengYouQuan = 0x7f0c003d;

        @IdRes
        public static final int btnPlay = 0x7f0c003e;

        @IdRes
        public static final int btnPlayList = 0x7f0c003f;

        @IdRes
        public static final int btnPlayNext = 0x7f0c0040;

        @IdRes
        public static final int btnPlayNext15 = 0x7f0c0041;

        @IdRes
        public static final int btnPlayPrevious = 0x7f0c0042;

        @IdRes
        public static final int btnPrevious15 = 0x7f0c0043;

        @IdRes
        public static final int btnQQ = 0x7f0c0044;

        @IdRes
        public static final int btnSina = 0x7f0c0045;

        @IdRes
        public static final int btnSpeed = 0x7f0c0046;

        @IdRes
        public static final int btnSubmit = 0x7f0c0047;

        @IdRes
        public static final int btnSupport = 0x7f0c0048;

        @IdRes
        public static final int btnWeiXin = 0x7f0c0049;

        @IdRes
        public static final int btn_neg = 0x7f0c004a;

        @IdRes
        public static final int btn_pos = 0x7f0c004b;

        @IdRes
        public static final int bubble = 0x7f0c004c;

        @IdRes
        public static final int buttonPanel = 0x7f0c004d;

        @IdRes
        public static final int button_close = 0x7f0c004e;

        @IdRes
        public static final int button_favorite_toggle = 0x7f0c004f;

        @IdRes
        public static final int button_play_last = 0x7f0c0050;

        @IdRes
        public static final int button_play_list = 0x7f0c0051;

        @IdRes
        public static final int button_play_mode_toggle = 0x7f0c0052;

        @IdRes
        public static final int button_play_mode_toggle2 = 0x7f0c0053;

        @IdRes
        public static final int button_play_mode_toggle3 = 0x7f0c0054;

        @IdRes
        public static final int button_play_mode_toggle4 = 0x7f0c0055;

        @IdRes
        public static final int button_play_mode_toggle5 = 0x7f0c0056;

        @IdRes
        public static final int button_play_next = 0x7f0c0057;

        @IdRes
        public static final int button_play_next15 = 0x7f0c0058;

        @IdRes
        public static final int button_play_toggle = 0x7f0c0059;

        @IdRes
        public static final int button_previous15 = 0x7f0c005a;

        @IdRes
        public static final int calligraphy_tag_id = 0x7f0c005b;

        @IdRes
        public static final int cancel_action = 0x7f0c005c;

        @IdRes
        public static final int cancel_imageview = 0x7f0c005d;

        @IdRes
        public static final int cbLoopViewPager = 0x7f0c005e;

        @IdRes
        public static final int cb_item_tag = 0x7f0c005f;

        @IdRes
        public static final int center = 0x7f0c0060;

        @IdRes
        public static final int center_horizontal = 0x7f0c0061;

        @IdRes
        public static final int center_vertical = 0x7f0c0062;

        @IdRes
        public static final int checkbox = 0x7f0c0063;

        @IdRes
        public static final int chronometer = 0x7f0c0064;

        @IdRes
        public static final int clamp = 0x7f0c0065;

        @IdRes
        public static final int clip_horizontal = 0x7f0c0066;

        @IdRes
        public static final int clip_vertical = 0x7f0c0067;

        @IdRes
        public static final int collapseActionView = 0x7f0c0068;

        @IdRes
        public static final int container = 0x7f0c0069;

        @IdRes
        public static final int contentPanel = 0x7f0c006a;

        /**
         * Last id entry. Its entry number 0x006c is 108, which matches the count of fields in this
         * class. A new id numbered after it would take 0x006d.
         */
        @IdRes
        public static final int content_container = 0x7f0c006b;

        @IdRes
        public static final int content_layout = 0x7f0c006c;
    }

    public static final class integer {

        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f0d0001;

        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f0d0002;

        @IntegerRes
        public static final int abc_max_action_buttons = 0x7f0d0003;

        /**
         * Using this field directly as a duration would be a mistake, because it is an id, not a
         * time. 0x7f0d0004 is 2131558404 (0x7f000000 = 2130706432, plus 0x0d0004 = 851972), so
         * treating it as milliseconds would mean about 24.7 days. The configured duration comes
         * from Resources.getInteger.
         */
        @IntegerRes
        public static final int animation_default_duration = 0x7f0d0004;

        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 0x7f0d0005;

        @IntegerRes
        public static final int bottom_sheet_slide_duration = 0x7f0d0006;

        @IntegerRes
        public static final int cancel_button_image_alpha = 0x7f0d0007;

        @IntegerRes
        public static final int config_tooltipAnimTime = 0x7f0d0008;

        @IntegerRes
        public static final int design_snackbar_text_max_lines = 0x7f0d0009;

        @IntegerRes
        public static final int hide_password_duration = 0x7f0d000a;

        @IntegerRes
        public static final int mp_limits_play_list_name = 0x7f0d000b;

        @IntegerRes
        public static final int mp_music_playControls_playIcon_viewportHeight = 0x7f0d000c;

        @IntegerRes
        public static final int mp_music_playControls_playIcon_viewportWidth = 0x7f0d000d;

        /**
         * Sorts before status_bar_notification_info_maxnum because 'h' comes before 't'. Each
         * name's position decides its entry number.
         */
        @IntegerRes
        public static final int show_password_duration = 0x7f0d000e;

        /**
         * Last integer entry, 0x000f. The string class starts a new entry sequence under a
         * different type byte, so values do not continue from here.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f0d000f;
    }

    public static final class string {

        /**
         * Starts the string entries at 0x0001, like the other two classes. Entry numbers are
         * therefore only unique together with the type byte: 0x7f150001, 0x7f0d0001 and 0x7f0c0001
         * are three different resources.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 0x7f150001;

        @StringRes
        public static final int abc_action_bar_home_description_format = 0x7f150002;

        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f150003;

        @StringRes
        public static final int abc_action_bar_up_description = 0x7f150004;

        @StringRes
        public static final int abc_action_menu_overflow_description = 0x7f150005;

        @StringRes
        public static final int abc_action_mode_done = 0x7f150006;

        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0x7f150007;

        @StringRes
        public static final int abc_activitychooserview_choose_application = 0x7f150008;

        @StringRes
        public static final int abc_capital_off = 0x7f150009;

        @StringRes
        public static final int abc_capital_on = 0x7f15000a;

        @StringRes
        public static final int abc_font_family_body_1_material = 0x7f15000b;

        @StringRes
        public static final int abc_font_family_body_2_material = 0x7f15000c;

        @StringRes
        public static final int abc_font_family_button_material = 0x7f15000d;

        @StringRes
        public static final int abc_font_family_caption_material = 0x7f15000e;

        @StringRes
        public static final int abc_font_family_display_1_material = 0x7f15000f;

        @StringRes
        public static final int abc_font_family_display_2_material = 0x7f150010;

        @StringRes
        public static final int abc_font_family_display_3_material = 0x7f150011;

        @StringRes
        public static final int abc_font_family_display_4_material = 0x7f150012;

        @StringRes
        public static final int abc_font_family_headline_material = 0x7f150013;

        @StringRes
        public static final int abc_font_family_menu_material = 0x7f150014;

        @StringRes
        public static final int abc_font_family_subhead_material = 0x7f150015;

        @StringRes
        public static final int abc_font_family_title_material = 0x7f150016;

        @StringRes
        public static final int abc_search_hint = 0x7f150017;

        @StringRes
        public static final int abc_searchview_description_clear = 0x7f150018;

        @StringRes
        public static final int abc_searchview_description_query = 0x7f150019;

        @StringRes
        public static final int abc_searchview_description_search = 0x7f15001a;

        @StringRes
        public static final int abc_searchview_description_submit = 0x7f15001b;

        @StringRes
        public static final int abc_searchview_description_voice = 0x7f15001c;

        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x7f15001d;

        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x7f15001e;

        @StringRes
        public static final int abc_toolbar_collapse_description = 0x7f15001f;

        /**
         * Names that begin with the same prefix stay next to each other only because of the sort
         * order, not because of any grouping in the numbers. app_name sits at 0x0020 between
         * abc_toolbar_collapse_description and appbar_scrolling_view_behavior.
         */
        @StringRes
        public static final int app_name = 0x7f150020;

        @StringRes
        public static final int appbar_scrolling_view_behavior = 0x7f150021;

        @StringRes
        public static final int bottom_sheet_behavior = 0x7f150022;

        @StringRes
        public static final int character_counter_pattern = 0x7f150023;

        @StringRes
        public static final int connect_server_fail_prompt_toast = 0x7f150024;

        @StringRes
        public static final int consumption_nodata = 0x7f150025;

        @StringRes
        public static final int consumption_title = 0x7f150026;

        @StringRes
        public static final int define_roundedimageview = 0x7f150027;

        @StringRes
        public static final int getting_message_fail_prompt_toast = 0x7f150028;

        @StringRes
        public static final int gravity_center = 0x7f150029;

        @StringRes
        public static final int gravity_left = 0x7f15002a;

        @StringRes
        public static final int gravity_right = 0x7f15002b;

        /**
         * The hms_ names form one run from 0x002c through 0x0043, because they share a prefix that
         * sorts between gravity_ and ijkplayer_. Adding one more name with this prefix in sequence
         * would move every later string, starting with ijkplayer_dummy.
         */
        @StringRes
        public static final int hms_abort = 0x7f15002c;

        @StringRes
        public static final int hms_abort_message = 0x7f15002d;

        @StringRes
        public static final int hms_bindfaildlg_message = 0x7f15002e;

        @StringRes
        public static final int hms_bindfaildlg_title = 0x7f15002f;

        @StringRes
        public static final int hms_cancel = 0x7f150030;

        @StringRes
        public static final int hms_check_failure = 0x7f150031;

        @StringRes
        public static final int hms_check_no_update = 0x7f150032;

        @StringRes
        public static final int hms_checking = 0x7f150033;

        @StringRes
        public static final int hms_confirm = 0x7f150034;

        @StringRes
        public static final int hms_download_failure = 0x7f150035;

        @StringRes
        public static final int hms_download_no_space = 0x7f150036;

        @StringRes
        public static final int hms_download_retry = 0x7f150037;

        @StringRes
        public static final int hms_downloading = 0x7f150038;

        @StringRes
        public static final int hms_downloading_loading = 0x7f150039;

        @StringRes
        public static final int hms_downloading_new = 0x7f15003a;

        @StringRes
        public static final int hms_gamebox_name = 0x7f15003b;

        @StringRes
        public static final int hms_install = 0x7f15003c;

        @StringRes
        public static final int hms_install_message = 0x7f15003d;

        @StringRes
        public static final int hms_push_channel = 0x7f15003e;

        @StringRes
        public static final int hms_retry = 0x7f15003f;

        @StringRes
        public static final int hms_update = 0x7f150040;

        @StringRes
        public static final int hms_update_message = 0x7f150041;

        @StringRes
        public static final int hms_update_message_new = 0x7f150042;

        @StringRes
        public static final int hms_update_title = 0x7f150043;

        @StringRes
        public static final int ijkplayer_dummy = 0x7f150044;

        @StringRes
        public static final int library_roundedimageview_author = 0x7f150045;

        @StringRes
        public static final int library_roundedimageview_authorWebsite = 0x7f150046;

        @StringRes
        public static final int library_roundedimageview_isOpenSource = 0x7f150047;

        @StringRes
        public static final int library_roundedimageview_libraryDescription = 0x7f150048;

        @StringRes
        public static final int library_roundedimageview_libraryName = 0x7f150049;

        @StringRes
        public static final int library_roundedimageview_libraryVersion = 0x7f15004a;

        @StringRes
        public static final int library_roundedimageview_libraryWebsite = 0x7f15004b;

        @StringRes
        public static final int library_roundedimageview_licenseId = 0x7f15004c;

        @StringRes
        public static final int library_roundedimageview_repositoryLink = 0x7f15004d;

        @StringRes
        public static final int list_footer_end = 0x7f15004e;

        @StringRes
        public static final int list_footer_loading = 0x7f15004f;

        @StringRes
        public static final int list_footer_network_error = 0x7f150050;

        @StringRes
        public static final int listview_header_hint_normal = 0x7f150051;

        @StringRes
        public static final int listview_header_hint_release = 0x7f150052;

        @StringRes
        public static final int listview_header_last_time = 0x7f150053;

        @StringRes
        public static final int listview_loading = 0x7f150054;

        @StringRes
        public static final int load_end = 0x7f150055;

        @StringRes
        public static final int load_failed = 0x7f150056;

        @StringRes
        public static final int loading = 0x7f150057;

        /**
         * A mixed-case name sorts by character code, so mShareAPI lands between loading and
         * mp_Confirm. mp_Confirm itself comes before mp_activity_title_file_system because 'C'
         * (0x43) sorts before 'a' (0x61).
         */
        @StringRes
        public static final int mShareAPI = 0x7f150058;

        @StringRes
        public static final int mp_Confirm = 0x7f150059;

        @StringRes
        public static final int mp_activity_title_file_system = 0x7f15005a;

        @StringRes
        public static final int mp_app_name = 0x7f15005b;

        @StringRes
        public static final int mp_cancel = 0x7f15005c;

        @StringRes
        public static final int mp_font_roboto_medium = 0x7f15005d;

        @StringRes
        public static final int mp_font_roboto_monospace_regular = 0x7f15005e;

        @StringRes
        public static final int mp_font_roboto_regular = 0x7f15005f;

        @StringRes
        public static final int mp_font_roboto_thin = 0x7f150060;

        @StringRes
        public static final int mp_fragment_title_local_files = 0x7f150061;

        @StringRes
        public static final int mp_fragment_title_music = 0x7f150062;

        @StringRes
        public static final int mp_fragment_title_play_list = 0x7f150063;

        @StringRes
        public static final int mp_fragment_title_settings = 0x7f150064;

        @StringRes
        public static final int mp_list_layoutManager_linear = 0x7f150065;

        @StringRes
        public static final int mp_local_files_file_system_empty = 0x7f150066;

        @StringRes
        public static final int mp_local_files_file_system_menu_done = 0x7f150067;

        @StringRes
        public static final int mp_local_files_folder_list_add_folder = 0x7f150068;

        @StringRes
        public static final int mp_local_files_folder_list_end_summary_formatter = 0x7f150069;

        @StringRes
        public static final int mp_local_files_folder_list_item_info_formatter = 0x7f15006a;

        @StringRes
        public static final int mp_local_files_music_list_empty = 0x7f15006b;

        @StringRes
        public static final int mp_local_files_music_list_end_summary_formatter = 0x7f15006c;

        @StringRes
        public static final int mp_local_files_segmented_all = 0x7f15006d;

        @StringRes
        public static final int mp_local_files_segmented_folder = 0x7f15006e;

        @StringRes
        public static final int mp_menu_add_to_play_list = 0x7f15006f;

        @StringRes
        public static final int mp_menu_create_play_list = 0x7f150070;

        @StringRes
        public static final int mp_menu_delete = 0x7f150071;

        @StringRes
        public static final int mp_menu_play_now = 0x7f150072;

        @StringRes
        public static final int mp_menu_refresh = 0x7f150073;

        @StringRes
        public static final int mp_menu_rename = 0x7f150074;

        @StringRes
        public static final int mp_music_default_duration = 0x7f150075;

        @StringRes
        public static final int mp_play_list_create = 0x7f150076;

        @StringRes
        public static final int mp_play_list_created = 0x7f150077;

        @StringRes
        public static final int mp_play_list_details_empty = 0x7f150078;

        @StringRes
        public static final int mp_play_list_details_footer_end_summary_formatter = 0x7f150079;

        @StringRes
        public static final int mp_play_list_dialog_add_to = 0x7f15007a;

        @StringRes
        public static final int mp_play_list_dialog_hint = 0x7f15007b;

        @StringRes
        public static final int mp_play_list_edit = 0x7f15007c;

        @StringRes
        public static final int mp_play_list_favorite = 0x7f15007d;

        @StringRes
        public static final int mp_play_list_footer_add = 0x7f15007e;

        @StringRes
        public static final int mp_play_list_footer_end_summary_formatter = 0x7f15007f;

        @StringRes
        public static final int no_available_network_prompt_toast = 0x7f150080;

        @StringRes
        public static final int nomore_loading = 0x7f150081;

        @StringRes
        public static final int password_toggle_content_description = 0x7f150082;

        @StringRes
        public static final int path_password_eye = 0x7f150083;

        @StringRes
        public static final int path_password_eye_mask_strike_through = 0x7f150084;

        @StringRes
        public static final int path_password_eye_mask_visible = 0x7f150085;

        @StringRes
        public static final int path_password_strike_through = 0x7f150086;

        @StringRes
        public static final int pay_cancel = 0x7f150087;

        @StringRes
        public static final int pay_failure = 0x7f150088;

        @StringRes
        public static final int pay_ok = 0x7f150089;

        @StringRes
        public static final int permission_name_calendar = 0x7f15008a;

        @StringRes
        public static final int permission_name_camera = 0x7f15008b;

        @StringRes
        public static final int permission_name_contacts = 0x7f15008c;

        @StringRes
        public static final int permission_name_location = 0x7f15008d;

        @StringRes
        public static final int permission_name_microphone = 0x7f15008e;

        @StringRes
        public static final int permission_name_phone = 0x7f15008f;

        @StringRes
        public static final int permission_name_sensors = 0x7f150090;

        @StringRes
        public static final int permission_name_sms = 0x7f150091;

        @StringRes
        public static final int permission_name_storage = 0x7f150092;

        @StringRes
        public static final int pickerview_cancel = 0x7f150093;

        @StringRes
        public static final int pickerview_day = 0x7f150094;

        @StringRes
        public static final int pickerview_hours = 0x7f150095;

        @StringRes
        public static final int pickerview_minutes = 0x7f150096;

        @StringRes
        public static final int pickerview_month = 0x7f150097;

        @StringRes
        public static final int pickerview_seconds = 0x7f150098;

        @StringRes
        public static final int pickerview_submit = 0x7f150099;

        @StringRes
        public static final int pickerview_year = 0x7f15009a;

        @StringRes
        public static final int recharge_nodata = 0x7f15009b;

        @StringRes
        public static final int recharge_title = 0x7f15009c;

        @StringRes
        public static final int refresh_done = 0x7f15009d;

        @StringRes
        public static final int refreshing = 0x7f15009e;

        @StringRes
        public static final int search_menu_title = 0x7f15009f;

        @StringRes
        public static final int share_login_tips = 0x7f1500a0;

        @StringRes
        public static final int status_bar_notification_info_overflow = 0x7f1500a1;

        @StringRes
        public static final int text_day_ago = 0x7f1500a2;

        @StringRes
        public static final int text_hour_ago = 0x7f1500a3;

        @StringRes
        public static final int text_just = 0x7f1500a4;

        @StringRes
        public static final int text_minute_ago = 0x7f1500a5;

        @StringRes
        public static final int text_month_ago = 0x7f1500a6;

        @StringRes
        public static final int text_seconds_ago = 0x7f1500a7;

        @StringRes
        public static final int text_year_ago = 0x7f1500a8;

        @StringRes
        public static final int third_app_dl_cancel_download_prompt_ex = 0x7f1500a9;

        @StringRes
        public static final int third_app_dl_install_failed = 0x7f1500aa;

        @StringRes
        public static final int third_app_dl_sure_cancel_download = 0x7f1500ab;

        @StringRes
        public static final int umeng_socialize_female = 0x7f1500ac;

        @StringRes
        public static final int umeng_socialize_male = 0x7f1500ad;

        @StringRes
        public static final int upsdk_app_dl_installing = 0x7f1500ae;

        @StringRes
        public static final int upsdk_app_download_info_new = 0x7f1500af;

        @StringRes
        public static final int upsdk_app_size = 0x7f1500b0;

        @StringRes
        public static final int upsdk_app_version = 0x7f1500b1;

        @StringRes
        public static final int upsdk_cancel = 0x7f1500b2;

        @StringRes
        public static final int upsdk_checking_update_prompt = 0x7f1500b3;

        @StringRes
        public static final int upsdk_choice_update = 0x7f1500b4;

        @StringRes
        public static final int upsdk_detail = 0x7f1500b5;

        @StringRes
        public static final int upsdk_install = 0x7f1500b6;

        @StringRes
        public static final int upsdk_ota_app_name = 0x7f1500b7;

        @StringRes
        public static final int upsdk_ota_cancel = 0x7f1500b8;

        @StringRes
        public static final int upsdk_ota_force_cancel_new = 0x7f1500b9;

        @StringRes
        public static final int upsdk_ota_notify_updatebtn = 0x7f1500ba;

        @StringRes
        public static final int upsdk_ota_title = 0x7f1500bb;

        /**
         * Sorts before upsdk_updating because "update_" and "updati" differ at 'e' versus 'i'.
         * That puts this field at 0x00bc and upsdk_updating at 0x00bd.
         */
        @StringRes
        public static final int upsdk_update_check_no_new_version = 0x7f1500bc;

        /**
         * Last string entry. The package byte 0x7f keeps the sign bit clear, so every value in
         * this class is a positive int. For example, 0x7f1500bd is 2132082877, and ordering by
         * value matches ordering by entry number within a type.
         */
        @StringRes
        public static final int upsdk_updating = 0x7f1500bd;
    }
}
