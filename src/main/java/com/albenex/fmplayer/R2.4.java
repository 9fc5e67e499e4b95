package com.albenex.fmplayer;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Every field is a static final int, so javac copies its value into each class that reads it.
 * After any id changes, the callers must be recompiled or they keep the old number. Because the
 * fields are constants, they can also serve as annotation arguments and switch case labels.
 */
public final class R2 {

    /**
     * The nested class names follow the Android resource type names, so R2.dimen.x refers to the
     * dimen resource named x. Each value is a resource id in the platform's 0xPPTTEEEE layout:
     * 0x7f is the package byte, 0x08 is the type byte shared by every entry here, and the last
     * four hex digits are the entry index.
     */
    public static final class dimen {
        @DimenRes
        public static final int px_652 = 0x7f08034c;
        @DimenRes
        public static final int px_653 = 0x7f08034d;
        @DimenRes
        public static final int px_654 = 0x7f08034e;
        @DimenRes
        public static final int px_655 = 0x7f08034f;
        @DimenRes
        public static final int px_656 = 0x7f080350;
        @DimenRes
        public static final int px_657 = 0x7f080351;
        @DimenRes
        public static final int px_658 = 0x7f080352;
        @DimenRes
        public static final int px_659 = 0x7f080353;
        /**
         * Ids are handed out in string order of the names, not numeric order, so px_66 lands
         * between px_659 and px_660. Worked example: px_659 = 0x7f080353, px_66 = 0x7f080354,
         * px_660 = 0x7f080355. Adding a dimen whose name sorts earlier shifts every later index by
         * one, so code must never store these numbers elsewhere.
         */
        @DimenRes
        public static final int px_66 = 0x7f080354;
        @DimenRes
        public static final int px_660 = 0x7f080355;
        @DimenRes
        public static final int px_661 = 0x7f080356;
        @DimenRes
        public static final int px_662 = 0x7f080357;
        @DimenRes
        public static final int px_663 = 0x7f080358;
        @DimenRes
        public static final int px_664 = 0x7f080359;
        @DimenRes
        public static final int px_665 = 0x7f08035a;
        @DimenRes
        public static final int px_666 = 0x7f08035b;
        @DimenRes
        public static final int px_667 = 0x7f08035c;
        @DimenRes
        public static final int px_668 = 0x7f08035d;
        @DimenRes
        public static final int px_669 = 0x7f08035e;
        /**
         * Same string ordering: "px_67" sorts after "px_669" and before "px_670", so it takes
         * 0x7f08035f, one past px_669 = 0x7f08035e.
         */
        @DimenRes
        public static final int px_67 = 0x7f08035f;
        @DimenRes
        public static final int px_670 = 0x7f080360;
        @DimenRes
        public static final int px_671 = 0x7f080361;
        @DimenRes
        public static final int px_672 = 0x7f080362;
        @DimenRes
        public static final int px_673 = 0x7f080363;
        @DimenRes
        public static final int px_674 = 0x7f080364;
        @DimenRes
        public static final int px_675 = 0x7f080365;
        @DimenRes
        public static final int px_676 = 0x7f080366;
        @DimenRes
        public static final int px_677 = 0x7f080367;
        @DimenRes
        public static final int px_678 = 0x7f080368;
        @DimenRes
        public static final int px_679 = 0x7f080369;
        @DimenRes
        public static final int px_68 = 0x7f08036a;
        @DimenRes
        public static final int px_680 = 0x7f08036b;
        @DimenRes
        public static final int px_681 = 0x7f08036c;
        @DimenRes
        public static final int px_682 = 0x7f08036d;
        @DimenRes
        public static final int px_683 = 0x7f08036e;
        @DimenRes
        public static final int px_684 = 0x7f08036f;
        @DimenRes
        public static final int px_685 = 0x7f080370;
        @DimenRes
        public static final int px_686 = 0x7f080371;
        @DimenRes
        public static final int px_687 = 0x7f080372;
        @DimenRes
        public static final int px_688 = 0x7f080373;
        @DimenRes
        public static final int px_689 = 0x7f080374;
        @DimenRes
        public static final int px_69 = 0x7f080375;
        @DimenRes
        public static final int px_690 = 0x7f080376;
        @DimenRes
        public static final int px_691 = 0x7f080377;
        @DimenRes
        public static final int px_692 = 0x7f080378;
        @DimenRes
        public static final int px_693 = 0x7f080379;
        @DimenRes
        public static final int px_694 = 0x7f08037a;
        @DimenRes
        public static final int px_695 = 0x7f08037b;
        @DimenRes
        public static final int px_696 = 0x7f08037c;
        @DimenRes
        public static final int px_697 = 0x7f08037d;
        @DimenRes
        public static final int px_698 = 0x7f08037e;
        @DimenRes
        public static final int px_699 = 0x7f08037f;
        /**
         * "px_7" sorts after "px_699" because '_' is missing and the shorter string wins only
         * after the common prefix "px_" and the digit '7' compare greater than '6'. That gives
         * px_7 = 0x7f080380, directly after px_699 = 0x7f08037f.
         */
        @DimenRes
        public static final int px_7 = 0x7f080380;
        @DimenRes
        public static final int px_70 = 0x7f080381;
        @DimenRes
        public static final int px_700 = 0x7f080382;
        @DimenRes
        public static final int px_701 = 0x7f080383;
        @DimenRes
        public static final int px_702 = 0x7f080384;
        @DimenRes
        public static final int px_703 = 0x7f080385;
        @DimenRes
        public static final int px_704 = 0x7f080386;
        @DimenRes
        public static final int px_705 = 0x7f080387;
        @DimenRes
        public static final int px_706 = 0x7f080388;
        @DimenRes
        public static final int px_707 = 0x7f080389;
        @DimenRes
        public static final int px_708 = 0x7f08038a;
        @DimenRes
        public static final int px_709 = 0x7f08038b;
        @DimenRes
        public static final int px_71 = 0x7f08038c;
        @DimenRes
        public static final int px_710 = 0x7f08038d;
        @DimenRes
        public static final int px_711 = 0x7f08038e;
        @DimenRes
        public static final int px_712 = 0x7f08038f;
        @DimenRes
        public static final int px_713 = 0x7f080390;
        @DimenRes
        public static final int px_714 = 0x7f080391;
        @DimenRes
        public static final int px_715 = 0x7f080392;
        @DimenRes
        public static final int px_716 = 0x7f080393;
        @DimenRes
        public static final int px_717 = 0x7f080394;
        @DimenRes
        public static final int px_718 = 0x7f080395;
        @DimenRes
        public static final int px_719 = 0x7f080396;
        @DimenRes
        public static final int px_72 = 0x7f080397;
        @DimenRes
        public static final int px_720 = 0x7f080398;
        @DimenRes
        public static final int px_73 = 0x7f080399;
        @DimenRes
        public static final int px_74 = 0x7f08039a;
        @DimenRes
        public static final int px_75 = 0x7f08039b;
        @DimenRes
        public static final int px_76 = 0x7f08039c;
        @DimenRes
        public static final int px_77 = 0x7f08039d;
        @DimenRes
        public static final int px_78 = 0x7f08039e;
        @DimenRes
        public static final int px_79 = 0x7f08039f;
        /**
         * px_8 follows px_79 and px_9 follows px_89 for the same reason. Their ids, 0x7f0803a0 and
         * 0x7f0803ab, sit in the middle of the two-digit names rather than at the start.
         */
        @DimenRes
        public static final int px_8 = 0x7f0803a0;
        @DimenRes
        public static final int px_80 = 0x7f0803a1;
        @DimenRes
        public static final int px_81 = 0x7f0803a2;
        @DimenRes
        public static final int px_82 = 0x7f0803a3;
        @DimenRes
        public static final int px_83 = 0x7f0803a4;
        @DimenRes
        public static final int px_84 = 0x7f0803a5;
        @DimenRes
        public static final int px_85 = 0x7f0803a6;
        @DimenRes
        public static final int px_86 = 0x7f0803a7;
        @DimenRes
        public static final int px_87 = 0x7f0803a8;
        @DimenRes
        public static final int px_88 = 0x7f0803a9;
        @DimenRes
        public static final int px_89 = 0x7f0803aa;
        @DimenRes
        public static final int px_9 = 0x7f0803ab;
        @DimenRes
        public static final int px_90 = 0x7f0803ac;
        @DimenRes
        public static final int px_91 = 0x7f0803ad;
        @DimenRes
        public static final int px_92 = 0x7f0803ae;
        @DimenRes
        public static final int px_93 = 0x7f0803af;
        @DimenRes
        public static final int px_94 = 0x7f0803b0;
        @DimenRes
        public static final int px_95 = 0x7f0803b1;
        @DimenRes
        public static final int px_96 = 0x7f0803b2;
        @DimenRes
        public static final int px_97 = 0x7f0803b3;
        @DimenRes
        public static final int px_98 = 0x7f0803b4;
        @DimenRes
        public static final int px_99 = 0x7f0803b5;
        /**
         * Names past the px_ series continue the same consecutive run with no gaps:
         * recyclerView_item_height = 0x7f0803b6 is px_99 (0x7f0803b5) + 1. An id edited by hand
         * would point at whichever resource actually owns that index.
         */
        @DimenRes
        public static final int recyclerView_item_height = 0x7f0803b6;
        /**
         * The sp_ names are still dimen ids under the 0x08 type byte. Nothing here guarantees that
         * the resolved value is scaled by the user's font size; that depends on how the resource
         * is defined.
         */
        @DimenRes
        public static final int sp_12 = 0x7f0803b7;
        @DimenRes
        public static final int sp_14 = 0x7f0803b8;
        @DimenRes
        public static final int sp_16 = 0x7f0803b9;
        @DimenRes
        public static final int statusbar_padding = 0x7f0803ba;
        @DimenRes
        public static final int textandiconmargin = 0x7f0803bb;
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f0803bc;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f0803bd;
        @DimenRes
        public static final int tooltip_margin = 0x7f0803be;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f0803bf;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f0803c0;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f0803c1;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f0803c2;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f0803c3;
        @DimenRes
        public static final int updateContent_margintop = 0x7f0803c4;
        @DimenRes
        public static final int upsdk_dialog_content_size = 0x7f0803c5;
        @DimenRes
        public static final int upsdk_dialog_subtitle_size = 0x7f0803c6;
    }

    /**
     * Type byte 0x06 marks every entry in this class as a color resource. Ids in this class never
     * overlap dimen ids, because the type byte differs even when the entry index matches.
     */
    public static final class color {
        @ColorRes
        public static final int Blue = 0x7f060001;
        @ColorRes
        public static final int Green = 0x7f060002;
        @ColorRes
        public static final int Orange = 0x7f060003;
        @ColorRes
        public static final int Yellow = 0x7f060004;
        /**
         * The string order compares raw character codes, and uppercase letters sort before
         * lowercase. That is why Blue, Green, Orange and Yellow take entries 0x0001 to 0x0004,
         * ahead of abc_ at 0x0005.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f060007;
        @ColorRes
        public static final int abc_btn_colored_text_material = 0x7f060008;
        @ColorRes
        public static final int abc_color_highlight_material = 0x7f060009;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f06000a;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f06000b;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f06000c;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f06000f;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f060010;
        @ColorRes
        public static final int abc_search_url_text = 0x7f060011;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f060012;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f060013;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f060014;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f060015;
        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f060016;
        @ColorRes
        public static final int abc_tint_btn_checkable = 0x7f060017;
        @ColorRes
        public static final int abc_tint_default = 0x7f060018;
        @ColorRes
        public static final int abc_tint_edittext = 0x7f060019;
        @ColorRes
        public static final int abc_tint_seek_thumb = 0x7f06001a;
        @ColorRes
        public static final int abc_tint_spinner = 0x7f06001b;
        @ColorRes
        public static final int abc_tint_switch_thumb = 0x7f06001c;
        @ColorRes
        public static final int abc_tint_switch_track = 0x7f06001d;
        @ColorRes
        public static final int accent_material_dark = 0x7f06001e;
        @ColorRes
        public static final int accent_material_light = 0x7f06001f;
        @ColorRes
        public static final int background_floating_material_dark = 0x7f060020;
        @ColorRes
        public static final int background_floating_material_light = 0x7f060021;
        @ColorRes
        public static final int background_material_dark = 0x7f060022;
        @ColorRes
        public static final int background_material_light = 0x7f060023;
        /**
         * "black" sorts after "background_material_light" and is unrelated to "Blue". Case makes
         * them distinct names with distinct ids, 0x7f060024 and 0x7f060001, so renaming one to
         * differ only by case still yields two separate resources.
         */
        @ColorRes
        public static final int black = 0x7f060024;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f060025;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f060026;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f060027;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f060028;
        @ColorRes
        public static final int bright_foreground_material_dark = 0x7f060029;
        @ColorRes
        public static final int bright_foreground_material_light = 0x7f06002a;
        @ColorRes
        public static final int button_material_dark = 0x7f06002b;
        @ColorRes
        public static final int button_material_light = 0x7f06002c;
        @ColorRes
        public static final int cardview_dark_background = 0x7f06002d;
        @ColorRes
        public static final int cardview_light_background = 0x7f06002e;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f06002f;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f060030;
        @ColorRes
        public static final int colorAccent = 0x7f060031;
        @ColorRes
        public static final int colorPrimary = 0x7f060032;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f060033;
        /**
         * "color_bg" sorts after "colorPrimaryDark" because the character code of '_' is greater
         * than that of 'P'. This explains why the color_ names follow the camel-case color names
         * rather than preceding them.
         */
        @ColorRes
        public static final int color_bg = 0x7f060034;
        @ColorRes
        public static final int color_black333 = 0x7f060035;
        @ColorRes
        public static final int color_black666 = 0x7f060036;
        @ColorRes
        public static final int color_blackcard = 0x7f060037;
        @ColorRes
        public static final int color_brownca5 = 0x7f060038;
        @ColorRes
        public static final int color_browndb6 = 0x7f060039;
        @ColorRes
        public static final int color_ccc = 0x7f06003a;
        @ColorRes
        public static final int color_devide_line = 0x7f06003b;
        @ColorRes
        public static final int color_gray777 = 0x7f06003c;
        @ColorRes
        public static final int color_gray999 = 0x7f06003d;
        @ColorRes
        public static final int color_graybbb = 0x7f06003e;
        @ColorRes
        public static final int color_grayeee = 0x7f06003f;
        @ColorRes
        public static final int dark_blue_colorAccent = 0x7f060040;
        @ColorRes
        public static final int dark_blue_colorPrimary = 0x7f060041;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f060042;
        @ColorRes
        public static final int design_error = 0x7f060043;
        @ColorRes
        public static final int design_fab_shadow_end_color = 0x7f060044;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f060045;
        @ColorRes
        public static final int design_fab_shadow_start_color = 0x7f060046;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f060047;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f060048;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f060049;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f06004a;
        @ColorRes
        public static final int design_snackbar_background_color = 0x7f06004b;
        @ColorRes
        public static final int design_textinput_error_color_dark = 0x7f06004c;
        @ColorRes
        public static final int design_textinput_error_color_light = 0x7f06004d;
        @ColorRes
        public static final int design_tint_password_toggle = 0x7f06004e;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f06004f;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060050;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f060051;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f060052;
        @ColorRes
        public static final int error_color_material = 0x7f060053;
        @ColorRes
        public static final int foreground_material_dark = 0x7f060054;
        @ColorRes
        public static final int foreground_material_light = 0x7f060055;
        @ColorRes
        public static final int gray = 0x7f060056;
        @ColorRes
        public static final int gray_light = 0x7f060057;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f060058;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f060059;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f06005a;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f06005b;
        /**
         * Entries of the same name family are not guaranteed to be adjacent. A name like
         * hint_selected sits far from text_hint and title_selected, so look names up by string
         * order, never by assuming a nearby id.
         */
        @ColorRes
        public static final int hint_selected = 0x7f06005c;
        @ColorRes
        public static final int item_common_background = 0x7f06005d;
        @ColorRes
        public static final int item_common_background_selected = 0x7f06005e;
        @ColorRes
        public static final int layout_backgroud_gray = 0x7f06005f;
        @ColorRes
        public static final int layout_line_color = 0x7f060060;
        @ColorRes
        public static final int link_text_material_dark = 0x7f060061;
        @ColorRes
        public static final int link_text_material_light = 0x7f060062;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f060063;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f060064;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060065;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060066;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f060067;
        @ColorRes
        public static final int material_grey_100 = 0x7f060068;
        @ColorRes
        public static final int material_grey_300 = 0x7f060069;
        @ColorRes
        public static final int material_grey_50 = 0x7f06006a;
        @ColorRes
        public static final int material_grey_600 = 0x7f06006b;
        @ColorRes
        public static final int material_grey_800 = 0x7f06006c;
        @ColorRes
        public static final int material_grey_850 = 0x7f06006d;
        @ColorRes
        public static final int material_grey_900 = 0x7f06006e;
        @ColorRes
        public static final int mp_characterView_background = 0x7f06006f;
        @ColorRes
        public static final int mp_characterView_textColor = 0x7f060070;
        @ColorRes
        public static final int mp_line = 0x7f060071;
        @ColorRes
        public static final int mp_list_background = 0x7f060072;
        @ColorRes
        public static final int mp_list_background_frame_selected = 0x7f060073;
        @ColorRes
        public static final int mp_list_background_selected = 0x7f060074;
        @ColorRes
        public static final int mp_list_scrollThumb = 0x7f060075;
        @ColorRes
        public static final int mp_list_text_hint = 0x7f060076;
        @ColorRes
        public static final int mp_list_text_hint_selected = 0x7f060077;
        @ColorRes
        public static final int mp_list_text_title = 0x7f060078;
        @ColorRes
        public static final int mp_list_text_title_selected = 0x7f060079;
        @ColorRes
        public static final int mp_popupMenu_background = 0x7f06007a;
        @ColorRes
        public static final int mp_text_hint = 0x7f06007b;
        @ColorRes
        public static final int mp_theme_dark_blue_actionMode_background = 0x7f06007c;
        @ColorRes
        public static final int mp_theme_dark_blue_actionMode_statusBarColor = 0x7f06007d;
        @ColorRes
        public static final int mp_theme_dark_blue_background = 0x7f06007e;
        @ColorRes
        public static final int mp_theme_dark_blue_colorAccent = 0x7f06007f;
        @ColorRes
        public static final int mp_theme_dark_blue_colorControlActivated = 0x7f060080;
        @ColorRes
        public static final int mp_theme_dark_blue_colorControlHighlight = 0x7f060081;
        @ColorRes
        public static final int mp_theme_dark_blue_colorPrimary = 0x7f060082;
        @ColorRes
        public static final int mp_theme_dark_blue_colorPrimaryDark = 0x7f060083;
        @ColorRes
        public static final int mp_theme_dark_blue_gradientColor = 0x7f060084;
        @ColorRes
        public static final int mp_theme_dark_blue_textColorPrimary = 0x7f060085;
        @ColorRes
        public static final int mp_theme_dark_blue_textColorSecondary = 0x7f060086;
        @ColorRes
        public static final int mp_widget_segmented_checked = 0x7f060087;
        @ColorRes
        public static final int mp_widget_segmented_default = 0x7f060088;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f060089;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f06008a;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f06008b;
        @ColorRes
        public static final int pickerview_bgColor_default = 0x7f06008c;
        @ColorRes
        public static final int pickerview_bgColor_overlay = 0x7f06008d;
        @ColorRes
        public static final int pickerview_bg_topbar = 0x7f06008e;
        @ColorRes
        public static final int pickerview_timebtn_nor = 0x7f06008f;
        @ColorRes
        public static final int pickerview_timebtn_pre = 0x7f060090;
        @ColorRes
        public static final int pickerview_topbar_title = 0x7f060091;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_center = 0x7f060092;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 0x7f060093;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_out = 0x7f060094;
        @ColorRes
        public static final int player_playControls_maintitle_textColor = 0x7f060095;
        @ColorRes
        public static final int player_playControls_subtitle_textColor = 0x7f060096;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f060097;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f060098;
        @ColorRes
        public static final int primary_material_dark = 0x7f060099;
        @ColorRes
        public static final int primary_material_light = 0x7f06009a;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f06009b;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f06009c;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f06009d;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f06009e;
        @ColorRes
        public static final int ripple_material_dark = 0x7f06009f;
        @ColorRes
        public static final int ripple_material_light = 0x7f0600a0;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f0600a1;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f0600a2;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f0600a3;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f0600a4;
        @ColorRes
        public static final int selector_list_hint_text = 0x7f0600a5;
        @ColorRes
        public static final int selector_list_title_text = 0x7f0600a6;
        @ColorRes
        public static final int selector_segmented_control_item_text = 0x7f0600a7;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f0600a8;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f0600a9;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f0600aa;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f0600ab;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f0600ac;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f0600ad;
        @ColorRes
        public static final int text_cursor_phone = 0x7f0600ae;
        @ColorRes
        public static final int text_hint = 0x7f0600af;
        @ColorRes
        public static final int text_title = 0x7f0600b0;
        @ColorRes
        public static final int title_selected = 0x7f0600b1;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f0600b2;
        @ColorRes
        public static final int tooltip_background_light = 0x7f0600b3;
        /**
         * transparent is an id like the rest, not the ARGB value 0. Treating the id itself as a
         * color gives an opaque, unrelated color instead of transparency.
         */
        @ColorRes
        public static final int transparent = 0x7f0600b4;
        @ColorRes
        public static final int upsdk_black = 0x7f0600b5;
        @ColorRes
        public static final int upsdk_blue_text_007dff = 0x7f0600b6;
        @ColorRes
        public static final int upsdk_category_button_select_pressed = 0x7f0600b7;
        @ColorRes
        public static final int upsdk_white = 0x7f0600b8;
        /**
         * white holds the highest color index here, 0x00b9. A new color whose name sorts after
         * "white" would take 0x7f0600ba, and one that sorts earlier would shift white and every
         * later id.
         */
        @ColorRes
        public static final int white = 0x7f0600b9;
    }
}
