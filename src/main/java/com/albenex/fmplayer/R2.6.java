package com.albenex.fmplayer;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * R2 only groups resource ids as int constants. Every field is public static final with a literal
 * initializer, so each is a compile-time constant. That lets the ids appear as annotation
 * arguments and as switch case labels, which non-constant fields could not do.
 */
public final class R2 {
    /**
     * Holds array resource ids. Each nested class is named after a resource type, so code reads an
     * id as R2.array.mp_main_titles.
     */
    public static final class array {
        /**
         * In the standard Android id layout (package byte, type byte, 16-bit entry index),
         * 0x7f030001 splits into package 0x7f, type 0x03 and entry 0x0001. The type byte differs
         * from the 0x04 used in attr below, so an id from one nested class never equals one from
         * the other.
         */
        @ArrayRes
        public static final int mp_main_titles = 0x7f030001;
    }

    /**
     * Holds attribute ids. All of them share the 0x7f04 prefix, and the entry index rises by
     * exactly one per field, from 0x012a to 0x020e, which makes 229 constants.
     */
    public static final class attr {
        /**
         * First entry of the run: 0x7f04012a splits into package 0x7f, type 0x04, entry 0x012a.
         */
        @AttrRes
        public static final int queryHint = 0x7f04012a;
        @AttrRes
        public static final int quickScaleEnabled = 0x7f04012b;
        @AttrRes
        public static final int radioButtonStyle = 0x7f04012c;
        @AttrRes
        public static final int ratingBarStyle = 0x7f04012d;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f04012e;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f04012f;
        @AttrRes
        public static final int reverseLayout = 0x7f040130;
        @AttrRes
        public static final int rightViewId = 0x7f040131;
        @AttrRes
        public static final int rippleColor = 0x7f040132;
        /**
         * The riv_ fields take consecutive ids 0x7f040133 to 0x7f04013e. Their names sort after
         * rippleColor because 'v' follows 'p'.
         */
        @AttrRes
        public static final int riv_border_color = 0x7f040133;
        @AttrRes
        public static final int riv_border_width = 0x7f040134;
        @AttrRes
        public static final int riv_corner_radius = 0x7f040135;
        @AttrRes
        public static final int riv_corner_radius_bottom_left = 0x7f040136;
        @AttrRes
        public static final int riv_corner_radius_bottom_right = 0x7f040137;
        @AttrRes
        public static final int riv_corner_radius_top_left = 0x7f040138;
        @AttrRes
        public static final int riv_corner_radius_top_right = 0x7f040139;
        @AttrRes
        public static final int riv_mutate_background = 0x7f04013a;
        @AttrRes
        public static final int riv_oval = 0x7f04013b;
        @AttrRes
        public static final int riv_tile_mode = 0x7f04013c;
        @AttrRes
        public static final int riv_tile_mode_x = 0x7f04013d;
        @AttrRes
        public static final int riv_tile_mode_y = 0x7f04013e;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f04013f;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f040140;
        @AttrRes
        public static final int searchHintIcon = 0x7f040141;
        @AttrRes
        public static final int searchIcon = 0x7f040142;
        @AttrRes
        public static final int searchViewStyle = 0x7f040143;
        @AttrRes
        public static final int seekBarStyle = 0x7f040144;
        @AttrRes
        public static final int selectableItemBackground = 0x7f040145;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f040146;
        @AttrRes
        public static final int shadow_bottom = 0x7f040147;
        @AttrRes
        public static final int shadow_left = 0x7f040148;
        @AttrRes
        public static final int shadow_right = 0x7f040149;
        @AttrRes
        public static final int showAsAction = 0x7f04014a;
        @AttrRes
        public static final int showDividers = 0x7f04014b;
        @AttrRes
        public static final int showText = 0x7f04014c;
        @AttrRes
        public static final int showTitle = 0x7f04014d;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f04014e;
        /**
         * The sl_ entries come after singleChoiceItemLayout because "sl" sorts after "si". They
         * keep the one-step sequence at 0x7f04014f to 0x7f040153.
         */
        @AttrRes
        public static final int sl_shadow_angle = 0x7f04014f;
        @AttrRes
        public static final int sl_shadow_color = 0x7f040150;
        @AttrRes
        public static final int sl_shadow_distance = 0x7f040151;
        @AttrRes
        public static final int sl_shadow_radius = 0x7f040152;
        @AttrRes
        public static final int sl_shadowed = 0x7f040153;
        @AttrRes
        public static final int spanCount = 0x7f040154;
        @AttrRes
        public static final int spinBars = 0x7f040155;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f040156;
        @AttrRes
        public static final int spinnerMode = 0x7f040157;
        @AttrRes
        public static final int spinnerStyle = 0x7f040158;
        @AttrRes
        public static final int splitTrack = 0x7f040159;
        @AttrRes
        public static final int src = 0x7f04015a;
        @AttrRes
        public static final int srcCompat = 0x7f04015b;
        /**
         * The sriv_ entries (0x7f04015c to 0x7f040162) follow the same name order. So sriv_oval
         * sits between the left and right corner radius fields rather than at the end.
         */
        @AttrRes
        public static final int sriv_border_color = 0x7f04015c;
        @AttrRes
        public static final int sriv_border_width = 0x7f04015d;
        @AttrRes
        public static final int sriv_left_bottom_corner_radius = 0x7f04015e;
        @AttrRes
        public static final int sriv_left_top_corner_radius = 0x7f04015f;
        @AttrRes
        public static final int sriv_oval = 0x7f040160;
        @AttrRes
        public static final int sriv_right_bottom_corner_radius = 0x7f040161;
        @AttrRes
        public static final int sriv_right_top_corner_radius = 0x7f040162;
        @AttrRes
        public static final int stackFromEnd = 0x7f040163;
        @AttrRes
        public static final int state_above_anchor = 0x7f040164;
        @AttrRes
        public static final int state_collapsed = 0x7f040165;
        @AttrRes
        public static final int state_collapsible = 0x7f040166;
        @AttrRes
        public static final int statusBarBackground = 0x7f040167;
        @AttrRes
        public static final int statusBarScrim = 0x7f040168;
        @AttrRes
        public static final int subMenuArrow = 0x7f040169;
        @AttrRes
        public static final int submitBackground = 0x7f04016a;
        @AttrRes
        public static final int subtitle = 0x7f04016b;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f04016c;
        @AttrRes
        public static final int subtitleTextColor = 0x7f04016d;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f04016e;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f04016f;
        @AttrRes
        public static final int switchMinWidth = 0x7f040170;
        @AttrRes
        public static final int switchPadding = 0x7f040171;
        @AttrRes
        public static final int switchStyle = 0x7f040172;
        @AttrRes
        public static final int switchTextAppearance = 0x7f040173;
        @AttrRes
        public static final int tabBackground = 0x7f040174;
        @AttrRes
        public static final int tabContentStart = 0x7f040175;
        @AttrRes
        public static final int tabGravity = 0x7f040176;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f040177;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f040178;
        @AttrRes
        public static final int tabMaxWidth = 0x7f040179;
        @AttrRes
        public static final int tabMinWidth = 0x7f04017a;
        @AttrRes
        public static final int tabMode = 0x7f04017b;
        @AttrRes
        public static final int tabPadding = 0x7f04017c;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f04017d;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f04017e;
        @AttrRes
        public static final int tabPaddingStart = 0x7f04017f;
        @AttrRes
        public static final int tabPaddingTop = 0x7f040180;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f040181;
        @AttrRes
        public static final int tabTextAppearance = 0x7f040182;
        @AttrRes
        public static final int tabTextColor = 0x7f040183;
        @AttrRes
        public static final int textAllCaps = 0x7f040184;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f040185;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f040186;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f040187;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f040188;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040189;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f04018a;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f04018b;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f04018c;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f04018d;
        @AttrRes
        public static final int textColorError = 0x7f04018e;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f04018f;
        @AttrRes
        public static final int theme = 0x7f040190;
        @AttrRes
        public static final int thickness = 0x7f040191;
        @AttrRes
        public static final int thumbTextPadding = 0x7f040192;
        @AttrRes
        public static final int thumbTint = 0x7f040193;
        @AttrRes
        public static final int thumbTintMode = 0x7f040194;
        @AttrRes
        public static final int tickMark = 0x7f040195;
        @AttrRes
        public static final int tickMarkTint = 0x7f040196;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f040197;
        @AttrRes
        public static final int tileBackgroundColor = 0x7f040198;
        @AttrRes
        public static final int tint = 0x7f040199;
        @AttrRes
        public static final int tintMode = 0x7f04019a;
        @AttrRes
        public static final int title = 0x7f04019b;
        @AttrRes
        public static final int titleEnabled = 0x7f04019c;
        @AttrRes
        public static final int titleMargin = 0x7f04019d;
        @AttrRes
        public static final int titleMarginBottom = 0x7f04019e;
        @AttrRes
        public static final int titleMarginEnd = 0x7f04019f;
        @AttrRes
        public static final int titleMarginStart = 0x7f0401a0;
        @AttrRes
        public static final int titleMarginTop = 0x7f0401a1;
        @AttrRes
        public static final int titleMargins = 0x7f0401a2;
        @AttrRes
        public static final int titleTextAppearance = 0x7f0401a3;
        @AttrRes
        public static final int titleTextColor = 0x7f0401a4;
        @AttrRes
        public static final int titleTextStyle = 0x7f0401a5;
        /**
         * The tl_ entries run from 0x7f0401a6 to 0x7f0401c9, which is 36 ids, one per field, in
         * name order.
         */
        @AttrRes
        public static final int tl_bar_color = 0x7f0401a6;
        @AttrRes
        public static final int tl_bar_stroke_color = 0x7f0401a7;
        @AttrRes
        public static final int tl_bar_stroke_width = 0x7f0401a8;
        @AttrRes
        public static final int tl_divider_color = 0x7f0401a9;
        @AttrRes
        public static final int tl_divider_padding = 0x7f0401aa;
        @AttrRes
        public static final int tl_divider_width = 0x7f0401ab;
        @AttrRes
        public static final int tl_iconGravity = 0x7f0401ac;
        @AttrRes
        public static final int tl_iconHeight = 0x7f0401ad;
        @AttrRes
        public static final int tl_iconMargin = 0x7f0401ae;
        @AttrRes
        public static final int tl_iconVisible = 0x7f0401af;
        @AttrRes
        public static final int tl_iconWidth = 0x7f0401b0;
        @AttrRes
        public static final int tl_indicator_anim_duration = 0x7f0401b1;
        @AttrRes
        public static final int tl_indicator_anim_enable = 0x7f0401b2;
        @AttrRes
        public static final int tl_indicator_bounce_enable = 0x7f0401b3;
        @AttrRes
        public static final int tl_indicator_color = 0x7f0401b4;
        @AttrRes
        public static final int tl_indicator_corner_radius = 0x7f0401b5;
        @AttrRes
        public static final int tl_indicator_gravity = 0x7f0401b6;
        @AttrRes
        public static final int tl_indicator_height = 0x7f0401b7;
        @AttrRes
        public static final int tl_indicator_margin_bottom = 0x7f0401b8;
        @AttrRes
        public static final int tl_indicator_margin_left = 0x7f0401b9;
        @AttrRes
        public static final int tl_indicator_margin_right = 0x7f0401ba;
        @AttrRes
        public static final int tl_indicator_margin_top = 0x7f0401bb;
        @AttrRes
        public static final int tl_indicator_style = 0x7f0401bc;
        @AttrRes
        public static final int tl_indicator_width = 0x7f0401bd;
        @AttrRes
        public static final int tl_indicator_width_equal_title = 0x7f0401be;
        @AttrRes
        public static final int tl_tab_padding = 0x7f0401bf;
        @AttrRes
        public static final int tl_tab_space_equal = 0x7f0401c0;
        @AttrRes
        public static final int tl_tab_width = 0x7f0401c1;
        @AttrRes
        public static final int tl_textAllCaps = 0x7f0401c2;
        @AttrRes
        public static final int tl_textBold = 0x7f0401c3;
        @AttrRes
        public static final int tl_textSelectColor = 0x7f0401c4;
        @AttrRes
        public static final int tl_textUnselectColor = 0x7f0401c5;
        @AttrRes
        public static final int tl_textsize = 0x7f0401c6;
        @AttrRes
        public static final int tl_underline_color = 0x7f0401c7;
        @AttrRes
        public static final int tl_underline_gravity = 0x7f0401c8;
        @AttrRes
        public static final int tl_underline_height = 0x7f0401c9;
        @AttrRes
        public static final int toolbarId = 0x7f0401ca;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0401cb;
        @AttrRes
        public static final int toolbarStyle = 0x7f0401cc;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0401cd;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0401ce;
        @AttrRes
        public static final int tooltipText = 0x7f0401cf;
        @AttrRes
        public static final int topBottomBarArrowSize = 0x7f0401d0;
        /**
         * The tr_ entries run from 0x7f0401d1 to 0x7f0401e2, which is 18 ids. They sit between
         * topBottomBarArrowSize and track only because of name order.
         */
        @AttrRes
        public static final int tr_autoLoadMore = 0x7f0401d1;
        @AttrRes
        public static final int tr_bottomView = 0x7f0401d2;
        @AttrRes
        public static final int tr_bottom_height = 0x7f0401d3;
        @AttrRes
        public static final int tr_enable_keepIView = 0x7f0401d4;
        @AttrRes
        public static final int tr_enable_loadmore = 0x7f0401d5;
        @AttrRes
        public static final int tr_enable_overscroll = 0x7f0401d6;
        @AttrRes
        public static final int tr_enable_refresh = 0x7f0401d7;
        @AttrRes
        public static final int tr_floatRefresh = 0x7f0401d8;
        @AttrRes
        public static final int tr_head_height = 0x7f0401d9;
        @AttrRes
        public static final int tr_headerView = 0x7f0401da;
        @AttrRes
        public static final int tr_max_bottom_height = 0x7f0401db;
        @AttrRes
        public static final int tr_max_head_height = 0x7f0401dc;
        @AttrRes
        public static final int tr_overscroll_bottom_show = 0x7f0401dd;
        @AttrRes
        public static final int tr_overscroll_height = 0x7f0401de;
        @AttrRes
        public static final int tr_overscroll_top_show = 0x7f0401df;
        @AttrRes
        public static final int tr_pureScrollMode_on = 0x7f0401e0;
        @AttrRes
        public static final int tr_showLoadingWhenOverScroll = 0x7f0401e1;
        @AttrRes
        public static final int tr_showRefreshingWhenOverScroll = 0x7f0401e2;
        @AttrRes
        public static final int track = 0x7f0401e3;
        @AttrRes
        public static final int trackTint = 0x7f0401e4;
        @AttrRes
        public static final int trackTintMode = 0x7f0401e5;
        @AttrRes
        public static final int useCompatPadding = 0x7f0401e6;
        @AttrRes
        public static final int viewInflaterClass = 0x7f0401e7;
        @AttrRes
        public static final int voiceIcon = 0x7f0401e8;
        @AttrRes
        public static final int windowActionBar = 0x7f0401e9;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0401ea;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0401eb;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0401ec;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0401ed;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0401ee;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0401ef;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0401f0;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0401f1;
        @AttrRes
        public static final int windowNoTitle = 0x7f0401f2;
        /**
         * The xTab entries (0x7f0401f3 to 0x7f04020d) sort after the window fields because 'x'
         * follows 'w'. Inside the group, uppercase letters sort before lowercase ones.
         */
        @AttrRes
        public static final int xTabBackgroundColor = 0x7f0401f3;
        @AttrRes
        public static final int xTabContentStart = 0x7f0401f4;
        @AttrRes
        public static final int xTabDisplayNum = 0x7f0401f5;
        @AttrRes
        public static final int xTabDividerColor = 0x7f0401f6;
        @AttrRes
        public static final int xTabDividerGravity = 0x7f0401f7;
        @AttrRes
        public static final int xTabDividerHeight = 0x7f0401f8;
        @AttrRes
        public static final int xTabDividerWidth = 0x7f0401f9;
        @AttrRes
        public static final int xTabDividerWidthWidthText = 0x7f0401fa;
        @AttrRes
        public static final int xTabGravity = 0x7f0401fb;
        @AttrRes
        public static final int xTabIndicatorColor = 0x7f0401fc;
        @AttrRes
        public static final int xTabIndicatorHeight = 0x7f0401fd;
        @AttrRes
        public static final int xTabIndicatorWidth = 0x7f0401fe;
        @AttrRes
        public static final int xTabMaxWidth = 0x7f0401ff;
        @AttrRes
        public static final int xTabMinWidth = 0x7f040200;
        @AttrRes
        public static final int xTabMode = 0x7f040201;
        @AttrRes
        public static final int xTabPadding = 0x7f040202;
        @AttrRes
        public static final int xTabPaddingBottom = 0x7f040203;
        @AttrRes
        public static final int xTabPaddingEnd = 0x7f040204;
        @AttrRes
        public static final int xTabPaddingStart = 0x7f040205;
        @AttrRes
        public static final int xTabPaddingTop = 0x7f040206;
        @AttrRes
        public static final int xTabSelectedBackgroundColor = 0x7f040207;
        @AttrRes
        public static final int xTabSelectedTextColor = 0x7f040208;
        @AttrRes
        public static final int xTabSelectedTextSize = 0x7f040209;
        @AttrRes
        public static final int xTabTextAllCaps = 0x7f04020a;
        @AttrRes
        public static final int xTabTextAppearance = 0x7f04020b;
        @AttrRes
        public static final int xTabTextColor = 0x7f04020c;
        @AttrRes
        public static final int xTabTextSize = 0x7f04020d;
        /**
         * Last entry of the run: 0x7f04020e equals 0x7f04012a + 228, so counting the first entry
         * there are 229 fields in attr.
         */
        @AttrRes
        public static final int zoomEnabled = 0x7f04020e;
    }
}
