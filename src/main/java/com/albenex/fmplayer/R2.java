/*
 * Holds the app's Android resource identifiers as public compile-time int constants, with one
 * static nested class per resource type: view ids, integers, strings, drawables, dimensions,
 * colors, booleans, attributes and arrays. Nothing runs here; a caller reads a field such as
 * R2.id.btnPlay and passes the int to an Android API, which resolves it against the packaged
 * resources. Every value follows the platform's 0xPPTTEEEE layout: the top byte 0x7f marks the
 * application package, the next byte is the resource type and is shared by every field in one
 * nested class, and the low 16 bits are the entry index. Each field carries a support-annotations
 * marker such as @IdRes, so lint can flag, for example, a string id passed where a view id is
 * expected. Because the fields are static final literals, javac copies their values into every
 * class that uses them, so a changed value reaches a caller only once that caller is recompiled.
 */
package com.albenex.fmplayer;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Final, with only static members, so it works purely as a namespace: values are reached as
 * R2.<type>.<name>, for example R2.string.app_name. The nested class name keeps equal field names
 * apart. colorAccent appears in color as 0x7f060031 and in attr as 0x7f04006b, and
 * R2.color.colorAccent and R2.attr.colorAccent never clash. Every value has top byte 0x7f, which
 * is below 0x80, so all constants are positive ints and compare with ordinary signed arithmetic.
 */
public final class R2 {
    /**
     * View identifier constants with type byte 0x0c, so every field here reads 0x7f0c followed by
     * a 16-bit entry index. A caller can pass one to View.findViewById, or use it as a layout or
     * tag key. Being constant expressions, these fields can also appear as annotation element
     * values and as switch case labels, which a non-final field could not.
     */
    public static final class id {

        /**
         * The entry index starts at 1, not 0: BLOCK is 0x7f0c0001, just as the first integer field
         * is 0x7f0d0001 and the first string field is 0x7f150001. Code that treats 0 as "no
         * resource" therefore never collides with an entry in these classes.
         */
        @IdRes
        public static final int BLOCK = 0x7f0c0001;

        @IdRes
        public static final int BOTH = 0x7f0c0002;

        @IdRes
        public static final int BOTTOM = 0x7f0c0003;

        /**
         * BaseQuickAdapter_databinding_support sorts after BOTTOM because the names are ordered by
         * character code, not case-insensitively. In BOTTOM, 'O' (0x4F) comes before 'a' (0x61),
         * so BOTTOM is entry 0x03 and this name is 0x04. The same rule puts every uppercase-led
         * name in this class, BLOCK through TRIANGLE (0x01 to 0x0e), ahead of the lowercase-led
         * ones that start at action (0x0f).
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
         * action (0x0f), action0 (0x10) and action_bar (0x11) show how the names are ordered. A
         * name that is a prefix of another sorts first, and the digit '0' (0x30) sorts before '_'
         * (0x5F). The order of the fields follows the spelling of their names, not their meaning.
         */
        @IdRes
        public static final int action = 0x7f0c000f;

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

        /**
         * actionbarLayoutId (0x22) follows action_text (0x21) because at the seventh character 'b'
         * (0x62) comes after '_' (0x5F). Ids with related names can therefore sit far apart in
         * numeric order.
         */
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

        /**
         * The btn* names (0x37 to 0x49) and the btn_* names (0x4a, 0x4b) form separate runs. Every
         * camel-case letter orders before '_', so btnWeiXin (0x49) still precedes btn_neg (0x4a).
         */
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

        /**
         * btnPlayNext15 (0x41) directly follows btnPlayNext (0x40), because a name that extends
         * another is placed right after it. Its value is otherwise independent: no arithmetic ties
         * one id to another.
         */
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

        /**
         * The five button_play_mode_toggle constants take consecutive indices 0x52 to 0x56 only
         * because their names sort together. Code must not derive one from another by adding an
         * offset, since a single new name sorting between them would break that arithmetic.
         */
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

        /**
         * Like every id in this class, this one has top byte 0x7f. That makes it usable as a key
         * for View.setTag(int, Object), which throws IllegalArgumentException for keys that do not
         * belong to an application package.
         */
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

        /**
         * center (0x60), center_horizontal (0x61) and center_vertical (0x62) are three unrelated
         * constants. Unlike flag values, they cannot be combined with '|', because each is a full
         * resource id.
         */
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

        @IdRes
        public static final int content_container = 0x7f0c006b;

        @IdRes
        public static final int content_layout = 0x7f0c006c;


        /**
         * 0x7f0c01cc splits into package 0x7f, type 0x0c and entry 0x01cc, which is 460 in
         * decimal. Ids must be compared by their whole value, because the same entry number recurs
         * under other types; entry 0x0001, for example, is both id BLOCK and integer
         * abc_config_activityDefaultDur.
         */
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
         * tevOK (0x01d1) and tevOk (0x01d2) are distinct Java identifiers with separate values.
         * Uppercase 'K' (0x4B) orders before lowercase 'k' (0x6B). Any lookup by name that ignored
         * case would merge these two.
         */
        @IdRes
        public static final int tevOK = 0x7f0c01d1;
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
        /**
         * text (0x01e5), text2 (0x01e6), textSpacerNoButtons (0x01e7), textSpacerNoTitle (0x01e8)
         * and text_audioName (0x01e9) appear in that order because '2' (0x32) sorts before 'S'
         * (0x53), which sorts before '_' (0x5F). A shared prefix says nothing about how far apart
         * the values are.
         */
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
        /**
         * text_input_password_toggle (0x01ef) sits among the other text_ names only because of its
         * spelling. Its value has no link to the string password_toggle_content_description
         * (0x7f150082), since the two live under different type bytes.
         */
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
         * tv (0x020f) comes before tvRichpushTitle (0x0210), tvTitle (0x0211) and tv_book_name
         * (0x0212) because 'R' (0x52) sorts before 'T' (0x54), which sorts before '_' (0x5F).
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
        /**
         * tv_user_name (0x0226) and tv_usr_name (0x0227) differ at the eighth character, where 'e'
         * (0x65) sorts before 'r' (0x72). They are separate ids, so code that looks up the wrong
         * one gets a different view or none.
         */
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
        /**
         * webView (0x0246) and webview (0x0247) differ only in the case of one letter. The
         * uppercase 'V' orders first, and each name keeps its own value.
         */
        @IdRes
        public static final int webView = 0x7f0c0246;
        @IdRes
        public static final int webview = 0x7f0c0247;
        @IdRes
        public static final int withText = 0x7f0c0248;
        @IdRes
        public static final int wrap_content = 0x7f0c0249;
        @IdRes
        public static final int wvPopwin = 0x7f0c024a;
        /**
         * year is the last field in this class, at entry 0x024b (587). The type byte is still
         * 0x0c, and the 16-bit entry field has room up to 0xffff before any value would spill into
         * the type byte.
         */
        @IdRes
        public static final int year = 0x7f0c024b;
    }

    /**
     * Integer resource references with type byte 0x0d. A field here is the id of an integer, not
     * the integer itself; Resources.getInteger(id) returns the configured number, which may differ
     * between device configurations while the id stays the same.
     */
    public static final class integer {

        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f0d0001;

        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f0d0002;

        @IntegerRes
        public static final int abc_max_action_buttons = 0x7f0d0003;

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

        /**
         * mp_music_playControls_playIcon_viewportHeight (0x0c) precedes its Width counterpart
         * (0x0d) because 'H' sorts before 'W'. The two are separate resources that a caller reads
         * one at a time.
         */
        @IntegerRes
        public static final int mp_music_playControls_playIcon_viewportHeight = 0x7f0d000c;

        @IntegerRes
        public static final int mp_music_playControls_playIcon_viewportWidth = 0x7f0d000d;

        @IntegerRes
        public static final int show_password_duration = 0x7f0d000e;

        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f0d000f;
    }

    /**
     * String resource references with type byte 0x15. Context.getString(id) or
     * Resources.getString(id) returns the text for the current configuration, so one id can yield
     * different text per locale while its int value stays fixed. Passing a field here to
     * TextView.setText selects the overload that takes a resource id, not the one that takes a
     * CharSequence.
     */
    public static final class string {

        @StringRes
        public static final int abc_action_bar_home_description = 0x7f150001;

        /**
         * abc_action_bar_home_description_format (0x02) directly follows
         * abc_action_bar_home_description (0x01) because it extends that name. The next entry,
         * abc_action_bar_home_subtitle_description_format (0x03), comes after both because 's'
         * sorts after 'd' at the point where the names part.
         */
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
         * app_name is 0x7f150020, so its entry index is 0x20, which is 32. Only the low 16 bits
         * count entries; the upper half, 0x7f15, is common to every string field here.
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
         * mShareAPI (0x58) sorts before mp_Confirm (0x59) because 'S' (0x53) precedes 'p' (0x70).
         * mp_Confirm in turn precedes mp_activity_title_file_system (0x5a) because 'C' (0x43)
         * precedes 'a' (0x61). A capitalised letter can move a name ahead of lowercase siblings
         * that share its prefix.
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

        /**
         * The names ending in _formatter are ordinary string ids like the rest. Any format
         * arguments are supplied at the call, for example through getString(id, args...), and the
         * argument count must match the stored pattern or String.format can throw.
         */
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

        /**
         * pickerview_cancel (0x93) through pickerview_year (0x9a) run in alphabetical order:
         * cancel, day, hours, minutes, month, seconds, submit, year. The order of the values does
         * not follow the order of the fields in a date picker.
         */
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

        /**
         * text_day_ago (0xa2) through text_year_ago (0xa8) are ordered by spelling, not by
         * duration, so text_hour_ago comes before text_just and text_minute_ago. Code that picks
         * one by time span must name each field explicitly rather than step through the indices.
         */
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

        @StringRes
        public static final int upsdk_update_check_no_new_version = 0x7f1500bc;

        /**
         * This is the highest string index, 0x00bd (189). Every field in this class shares the
         * upper half 0x7f15.
         */
        @StringRes
        public static final int upsdk_updating = 0x7f1500bd;
    }

    /**
     * Drawable resource references with type byte 0x09. ContextCompat.getDrawable(context, id) or
     * Resources.getDrawable loads the image, choosing the density or configuration variant at run
     * time; the id itself never changes across those variants.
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
        /**
         * _000 (0x07) and _015 (0x08) sort in numeric order only because both suffixes have three
         * digits, so comparing them as text matches comparing them as numbers. The same holds for
         * _00001 and _00012 (0x10 and 0x11).
         */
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
        /**
         * The star drawables for 16dp, 36dp and 48dp take 0x2b, 0x2c and 0x2d, and the half-star
         * variants take 0x2e to 0x30. The "half" prefix pushes the half-star set after the full
         * set, because "half" sorts after the sizes that start with a digit.
         */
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
        /**
         * avd_hide_password (0x66) comes before its _1, _2 and _3 variants (0x67 to 0x69), and the
         * show set repeats the same pattern from 0x6a. In each case the bare name sorts ahead of
         * the names that extend it.
         */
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
        /**
         * ic_favorite_no (0x92) and ic_favorite_yes (0x93) are separate drawables. A toggle that
         * shows one or the other must reference both, since neither can be derived from the other
         * by arithmetic.
         */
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
         * This is the highest drawable index, 0x00a3 (163). Each ic_main_nav_* icon is directly
         * followed by its _selected variant, because that name extends it.
         */
        @DrawableRes
        public static final int ic_main_nav_settings_selected = 0x7f0900a3;
    }

    /**
     * Dimension resource references with type byte 0x08, whose indices here start at 0x01e5.
     * Resources.getDimension(id) returns a float already converted to pixels from the unit stored
     * in the resource, and getDimensionPixelSize rounds that to an int. A field's name does not
     * fix the unit or the stored amount; only the resource does.
     */
    public static final class dimen {
    @DimenRes
    public static final int px_329=0x7f0801e5;

    /**
     * px_33 (0x01e6) falls between px_329 (0x01e5) and px_330 (0x01e7) because the names are
     * compared as strings. px_329 versus px_33 is decided by '2' < '3' at the fifth character, and
     * px_33 is a prefix of px_330, so it sorts first. The id of px_N therefore cannot be computed
     * from N.
     */
    @DimenRes
    public static final int px_33=0x7f0801e6;

    @DimenRes
    public static final int px_330=0x7f0801e7;

    @DimenRes
    public static final int px_331=0x7f0801e8;

    @DimenRes
    public static final int px_332=0x7f0801e9;

    @DimenRes
    public static final int px_333=0x7f0801ea;

    @DimenRes
    public static final int px_334=0x7f0801eb;

    @DimenRes
    public static final int px_335=0x7f0801ec;

    @DimenRes
    public static final int px_336=0x7f0801ed;

    @DimenRes
    public static final int px_337=0x7f0801ee;

    @DimenRes
    public static final int px_338=0x7f0801ef;

    @DimenRes
    public static final int px_339=0x7f0801f0;

    /**
     * px_34 (0x01f1) comes right after px_339 (0x01f0) for the same reason as px_33: after px_33
     * come the ten names px_330 to px_339, and only then the next two-digit name.
     */
    @DimenRes
    public static final int px_34=0x7f0801f1;

    @DimenRes
    public static final int px_340=0x7f0801f2;

    @DimenRes
    public static final int px_341=0x7f0801f3;

    @DimenRes
    public static final int px_342=0x7f0801f4;

    @DimenRes
    public static final int px_343=0x7f0801f5;

    @DimenRes
    public static final int px_344=0x7f0801f6;

    @DimenRes
    public static final int px_345=0x7f0801f7;

    @DimenRes
    public static final int px_346=0x7f0801f8;

    @DimenRes
    public static final int px_347=0x7f0801f9;

    @DimenRes
    public static final int px_348=0x7f0801fa;

    @DimenRes
    public static final int px_349=0x7f0801fb;

    @DimenRes
    public static final int px_35=0x7f0801fc;

    @DimenRes
    public static final int px_350=0x7f0801fd;

    @DimenRes
    public static final int px_351=0x7f0801fe;

    @DimenRes
    public static final int px_352=0x7f0801ff;

    @DimenRes
    public static final int px_353=0x7f080200;

    @DimenRes
    public static final int px_354=0x7f080201;

    @DimenRes
    public static final int px_355=0x7f080202;

    @DimenRes
    public static final int px_356=0x7f080203;

    @DimenRes
    public static final int px_357=0x7f080204;

    @DimenRes
    public static final int px_358=0x7f080205;

    @DimenRes
    public static final int px_359=0x7f080206;

    @DimenRes
    public static final int px_36=0x7f080207;

    @DimenRes
    public static final int px_360=0x7f080208;

    @DimenRes
    public static final int px_361=0x7f080209;

    @DimenRes
    public static final int px_362=0x7f08020a;

    @DimenRes
    public static final int px_363=0x7f08020b;

    @DimenRes
    public static final int px_364=0x7f08020c;

    @DimenRes
    public static final int px_365=0x7f08020d;

    @DimenRes
    public static final int px_366=0x7f08020e;

    @DimenRes
    public static final int px_367=0x7f08020f;

    @DimenRes
    public static final int px_368=0x7f080210;

    @DimenRes
    public static final int px_369=0x7f080211;

    @DimenRes
    public static final int px_37=0x7f080212;

    @DimenRes
    public static final int px_370=0x7f080213;

    @DimenRes
    public static final int px_371=0x7f080214;

    @DimenRes
    public static final int px_372=0x7f080215;

    @DimenRes
    public static final int px_373=0x7f080216;

    @DimenRes
    public static final int px_374=0x7f080217;

    @DimenRes
    public static final int px_375=0x7f080218;

    @DimenRes
    public static final int px_376=0x7f080219;

    @DimenRes
    public static final int px_377=0x7f08021a;

    @DimenRes
    public static final int px_378=0x7f08021b;

    @DimenRes
    public static final int px_379=0x7f08021c;

    @DimenRes
    public static final int px_38=0x7f08021d;

    @DimenRes
    public static final int px_380=0x7f08021e;

    @DimenRes
    public static final int px_381=0x7f08021f;

    @DimenRes
    public static final int px_382=0x7f080220;

    @DimenRes
    public static final int px_383=0x7f080221;

    @DimenRes
    public static final int px_384=0x7f080222;

    @DimenRes
    public static final int px_385=0x7f080223;

    @DimenRes
    public static final int px_386=0x7f080224;

    @DimenRes
    public static final int px_387=0x7f080225;

    @DimenRes
    public static final int px_388=0x7f080226;

    @DimenRes
    public static final int px_389=0x7f080227;

    @DimenRes
    public static final int px_39=0x7f080228;

    @DimenRes
    public static final int px_390=0x7f080229;

    @DimenRes
    public static final int px_391=0x7f08022a;

    @DimenRes
    public static final int px_392=0x7f08022b;

    @DimenRes
    public static final int px_393=0x7f08022c;

    @DimenRes
    public static final int px_394=0x7f08022d;

    @DimenRes
    public static final int px_395=0x7f08022e;

    @DimenRes
    public static final int px_396=0x7f08022f;

    @DimenRes
    public static final int px_397=0x7f080230;

    @DimenRes
    public static final int px_398=0x7f080231;

    @DimenRes
    public static final int px_399=0x7f080232;

    /**
     * px_4 (0x0233) sits between px_399 (0x0232) and px_40 (0x0234). A one-digit name follows the
     * last three-digit name of the previous prefix and comes before its own two-digit name.
     */
    @DimenRes
    public static final int px_4=0x7f080233;

    @DimenRes
    public static final int px_40=0x7f080234;

    @DimenRes
    public static final int px_400=0x7f080235;

    @DimenRes
    public static final int px_401=0x7f080236;

    @DimenRes
    public static final int px_402=0x7f080237;

    @DimenRes
    public static final int px_403=0x7f080238;

    @DimenRes
    public static final int px_404=0x7f080239;

    @DimenRes
    public static final int px_405=0x7f08023a;

    @DimenRes
    public static final int px_406=0x7f08023b;

    @DimenRes
    public static final int px_407=0x7f08023c;

    @DimenRes
    public static final int px_408=0x7f08023d;

    @DimenRes
    public static final int px_409=0x7f08023e;

    @DimenRes
    public static final int px_41=0x7f08023f;

    @DimenRes
    public static final int px_410=0x7f080240;

    @DimenRes
    public static final int px_411=0x7f080241;

    @DimenRes
    public static final int px_412=0x7f080242;

    @DimenRes
    public static final int px_413=0x7f080243;

    @DimenRes
    public static final int px_414=0x7f080244;

    @DimenRes
    public static final int px_415=0x7f080245;

    @DimenRes
    public static final int px_416=0x7f080246;

    @DimenRes
    public static final int px_417=0x7f080247;

    @DimenRes
    public static final int px_418=0x7f080248;

    @DimenRes
    public static final int px_419=0x7f080249;

    @DimenRes
    public static final int px_42=0x7f08024a;

    @DimenRes
    public static final int px_420=0x7f08024b;

    @DimenRes
    public static final int px_421=0x7f08024c;

    @DimenRes
    public static final int px_422=0x7f08024d;

    @DimenRes
    public static final int px_423=0x7f08024e;

    @DimenRes
    public static final int px_424=0x7f08024f;

    @DimenRes
    public static final int px_425=0x7f080250;

    @DimenRes
    public static final int px_426=0x7f080251;

    @DimenRes
    public static final int px_427=0x7f080252;

    @DimenRes
    public static final int px_428=0x7f080253;

    @DimenRes
    public static final int px_429=0x7f080254;

    @DimenRes
    public static final int px_43=0x7f080255;

    @DimenRes
    public static final int px_430=0x7f080256;

    @DimenRes
    public static final int px_431=0x7f080257;

    @DimenRes
    public static final int px_432=0x7f080258;

    @DimenRes
    public static final int px_433=0x7f080259;

    @DimenRes
    public static final int px_434=0x7f08025a;

    @DimenRes
    public static final int px_435=0x7f08025b;

    @DimenRes
    public static final int px_436=0x7f08025c;

    @DimenRes
    public static final int px_437=0x7f08025d;

    @DimenRes
    public static final int px_438=0x7f08025e;

    @DimenRes
    public static final int px_439=0x7f08025f;

    @DimenRes
    public static final int px_44=0x7f080260;

    @DimenRes
    public static final int px_440=0x7f080261;

    @DimenRes
    public static final int px_441=0x7f080262;

    @DimenRes
    public static final int px_442=0x7f080263;

    @DimenRes
    public static final int px_443=0x7f080264;

    @DimenRes
    public static final int px_444=0x7f080265;

    @DimenRes
    public static final int px_445=0x7f080266;

    @DimenRes
    public static final int px_446=0x7f080267;

    @DimenRes
    public static final int px_447=0x7f080268;

    @DimenRes
    public static final int px_448=0x7f080269;

    @DimenRes
    public static final int px_449=0x7f08026a;

    @DimenRes
    public static final int px_45=0x7f08026b;

    @DimenRes
    public static final int px_450=0x7f08026c;

    @DimenRes
    public static final int px_451=0x7f08026d;

    @DimenRes
    public static final int px_452=0x7f08026e;

    @DimenRes
    public static final int px_453=0x7f08026f;

    @DimenRes
    public static final int px_454=0x7f080270;

    @DimenRes
    public static final int px_455=0x7f080271;

    @DimenRes
    public static final int px_456=0x7f080272;

    @DimenRes
    public static final int px_457=0x7f080273;

    @DimenRes
    public static final int px_458=0x7f080274;

    @DimenRes
    public static final int px_459=0x7f080275;

    @DimenRes
    public static final int px_46=0x7f080276;

    @DimenRes
    public static final int px_460=0x7f080277;

    @DimenRes
    public static final int px_461=0x7f080278;

    @DimenRes
    public static final int px_462=0x7f080279;

    @DimenRes
    public static final int px_463=0x7f08027a;

    @DimenRes
    public static final int px_464=0x7f08027b;

    @DimenRes
    public static final int px_465=0x7f08027c;

    @DimenRes
    public static final int px_466=0x7f08027d;

    @DimenRes
    public static final int px_467=0x7f08027e;

    @DimenRes
    public static final int px_468=0x7f08027f;

    @DimenRes
    public static final int px_469=0x7f080280;

    @DimenRes
    public static final int px_47=0x7f080281;

    @DimenRes
    public static final int px_470=0x7f080282;

    @DimenRes
    public static final int px_471=0x7f080283;

    @DimenRes
    public static final int px_472=0x7f080284;

    @DimenRes
    public static final int px_473=0x7f080285;

    @DimenRes
    public static final int px_474=0x7f080286;

    @DimenRes
    public static final int px_475=0x7f080287;

    @DimenRes
    public static final int px_476=0x7f080288;

    @DimenRes
    public static final int px_477=0x7f080289;

    @DimenRes
    public static final int px_478=0x7f08028a;

    @DimenRes
    public static final int px_479=0x7f08028b;

    @DimenRes
    public static final int px_48=0x7f08028c;

    @DimenRes
    public static final int px_480=0x7f08028d;

    @DimenRes
    public static final int px_481=0x7f08028e;

    @DimenRes
    public static final int px_482=0x7f08028f;

    @DimenRes
    public static final int px_483=0x7f080290;

    @DimenRes
    public static final int px_484=0x7f080291;

    @DimenRes
    public static final int px_485=0x7f080292;

    @DimenRes
    public static final int px_486=0x7f080293;

    @DimenRes
    public static final int px_487=0x7f080294;

    @DimenRes
    public static final int px_488=0x7f080295;

    @DimenRes
    public static final int px_489=0x7f080296;

    @DimenRes
    public static final int px_49=0x7f080297;

    @DimenRes
    public static final int px_490=0x7f080298;

    @DimenRes
    public static final int px_491=0x7f080299;

    @DimenRes
    public static final int px_492=0x7f08029a;

    @DimenRes
    public static final int px_493=0x7f08029b;

    @DimenRes
    public static final int px_494=0x7f08029c;

    @DimenRes
    public static final int px_495=0x7f08029d;

    @DimenRes
    public static final int px_496=0x7f08029e;

    @DimenRes
    public static final int px_497=0x7f08029f;

    @DimenRes
    public static final int px_498=0x7f0802a0;

    @DimenRes
    public static final int px_499=0x7f0802a1;

    /**
     * px_5 (0x02a2) follows px_499 (0x02a1) and precedes px_50 (0x02a3), the same string-order
     * pattern as px_4.
     */
    @DimenRes
    public static final int px_5=0x7f0802a2;

    @DimenRes
    public static final int px_50=0x7f0802a3;

    @DimenRes
    public static final int px_500=0x7f0802a4;

    @DimenRes
    public static final int px_501=0x7f0802a5;

    @DimenRes
    public static final int px_502=0x7f0802a6;

    @DimenRes
    public static final int px_503=0x7f0802a7;

    @DimenRes
    public static final int px_504=0x7f0802a8;

    @DimenRes
    public static final int px_505=0x7f0802a9;

    @DimenRes
    public static final int px_506=0x7f0802aa;

    @DimenRes
    public static final int px_507=0x7f0802ab;

    @DimenRes
    public static final int px_508=0x7f0802ac;

    @DimenRes
    public static final int px_509=0x7f0802ad;

    @DimenRes
    public static final int px_51=0x7f0802ae;

    @DimenRes
    public static final int px_510=0x7f0802af;

    @DimenRes
    public static final int px_511=0x7f0802b0;

    @DimenRes
    public static final int px_512=0x7f0802b1;

    @DimenRes
    public static final int px_513=0x7f0802b2;

    @DimenRes
    public static final int px_514=0x7f0802b3;

    @DimenRes
    public static final int px_515=0x7f0802b4;

    @DimenRes
    public static final int px_516=0x7f0802b5;

    @DimenRes
    public static final int px_517=0x7f0802b6;

    @DimenRes
    public static final int px_518=0x7f0802b7;

    @DimenRes
    public static final int px_519=0x7f0802b8;

    @DimenRes
    public static final int px_52=0x7f0802b9;

    @DimenRes
    public static final int px_520=0x7f0802ba;

    @DimenRes
    public static final int px_521=0x7f0802bb;

    @DimenRes
    public static final int px_522=0x7f0802bc;

    @DimenRes
    public static final int px_523=0x7f0802bd;

    @DimenRes
    public static final int px_524=0x7f0802be;

    @DimenRes
    public static final int px_525=0x7f0802bf;

    @DimenRes
    public static final int px_526=0x7f0802c0;

    @DimenRes
    public static final int px_527=0x7f0802c1;

    @DimenRes
    public static final int px_528=0x7f0802c2;

    @DimenRes
    public static final int px_529=0x7f0802c3;

    @DimenRes
    public static final int px_53=0x7f0802c4;

    @DimenRes
    public static final int px_530=0x7f0802c5;

    @DimenRes
    public static final int px_531=0x7f0802c6;

    @DimenRes
    public static final int px_532=0x7f0802c7;

    @DimenRes
    public static final int px_533=0x7f0802c8;

    @DimenRes
    public static final int px_534=0x7f0802c9;

    @DimenRes
    public static final int px_535=0x7f0802ca;

    @DimenRes
    public static final int px_536=0x7f0802cb;

    @DimenRes
    public static final int px_537=0x7f0802cc;

    @DimenRes
    public static final int px_538=0x7f0802cd;

    @DimenRes
    public static final int px_539=0x7f0802ce;

    @DimenRes
    public static final int px_54=0x7f0802cf;

    @DimenRes
    public static final int px_540=0x7f0802d0;

    @DimenRes
    public static final int px_541=0x7f0802d1;

    @DimenRes
    public static final int px_542=0x7f0802d2;

    @DimenRes
    public static final int px_543=0x7f0802d3;

    @DimenRes
    public static final int px_544=0x7f0802d4;

    @DimenRes
    public static final int px_545=0x7f0802d5;

    @DimenRes
    public static final int px_546=0x7f0802d6;

    @DimenRes
    public static final int px_547=0x7f0802d7;

    @DimenRes
    public static final int px_548=0x7f0802d8;

    @DimenRes
    public static final int px_549=0x7f0802d9;

    @DimenRes
    public static final int px_55=0x7f0802da;

    @DimenRes
    public static final int px_550=0x7f0802db;

    @DimenRes
    public static final int px_551=0x7f0802dc;

    @DimenRes
    public static final int px_552=0x7f0802dd;

    @DimenRes
    public static final int px_553=0x7f0802de;

    @DimenRes
    public static final int px_554=0x7f0802df;

    @DimenRes
    public static final int px_555=0x7f0802e0;

    @DimenRes
    public static final int px_556=0x7f0802e1;

    @DimenRes
    public static final int px_557=0x7f0802e2;

    @DimenRes
    public static final int px_558=0x7f0802e3;

    @DimenRes
    public static final int px_559=0x7f0802e4;

    @DimenRes
    public static final int px_56=0x7f0802e5;

    @DimenRes
    public static final int px_560=0x7f0802e6;

    @DimenRes
    public static final int px_561=0x7f0802e7;

    @DimenRes
    public static final int px_562=0x7f0802e8;

    @DimenRes
    public static final int px_563=0x7f0802e9;

    @DimenRes
    public static final int px_564=0x7f0802ea;

    @DimenRes
    public static final int px_565=0x7f0802eb;

    @DimenRes
    public static final int px_566=0x7f0802ec;

    @DimenRes
    public static final int px_567=0x7f0802ed;

    @DimenRes
    public static final int px_568=0x7f0802ee;

    @DimenRes
    public static final int px_569=0x7f0802ef;

    @DimenRes
    public static final int px_57=0x7f0802f0;

    @DimenRes
    public static final int px_570=0x7f0802f1;

    @DimenRes
    public static final int px_571=0x7f0802f2;

    @DimenRes
    public static final int px_572=0x7f0802f3;

    @DimenRes
    public static final int px_573=0x7f0802f4;

    @DimenRes
    public static final int px_574=0x7f0802f5;

    @DimenRes
    public static final int px_575=0x7f0802f6;

    @DimenRes
    public static final int px_576=0x7f0802f7;

    @DimenRes
    public static final int px_577=0x7f0802f8;

    @DimenRes
    public static final int px_578=0x7f0802f9;

    @DimenRes
    public static final int px_579=0x7f0802fa;

    @DimenRes
    public static final int px_58=0x7f0802fb;

    @DimenRes
    public static final int px_580=0x7f0802fc;

    @DimenRes
    public static final int px_581=0x7f0802fd;

    @DimenRes
    public static final int px_582=0x7f0802fe;

    @DimenRes
    public static final int px_583=0x7f0802ff;

    @DimenRes
    public static final int px_584=0x7f080300;

    @DimenRes
    public static final int px_585=0x7f080301;

    @DimenRes
    public static final int px_586=0x7f080302;

    @DimenRes
    public static final int px_587=0x7f080303;

    @DimenRes
    public static final int px_588=0x7f080304;

    @DimenRes
    public static final int px_589=0x7f080305;

    @DimenRes
    public static final int px_59=0x7f080306;

    @DimenRes
    public static final int px_590=0x7f080307;

    @DimenRes
    public static final int px_591=0x7f080308;

    @DimenRes
    public static final int px_592=0x7f080309;

    @DimenRes
    public static final int px_593=0x7f08030a;

    @DimenRes
    public static final int px_594=0x7f08030b;

    @DimenRes
    public static final int px_595=0x7f08030c;

    @DimenRes
    public static final int px_596=0x7f08030d;

    @DimenRes
    public static final int px_597=0x7f08030e;

    @DimenRes
    public static final int px_598=0x7f08030f;

    @DimenRes
    public static final int px_599=0x7f080310;

    /**
     * px_6 (0x0311) follows px_599 and precedes px_60. Stepping through these fields by adding 1
     * to a value jumps between unrelated magnitudes.
     */
    @DimenRes
    public static final int px_6=0x7f080311;

    @DimenRes
    public static final int px_60=0x7f080312;

    @DimenRes
    public static final int px_600=0x7f080313;

    @DimenRes
    public static final int px_601=0x7f080314;

    @DimenRes
    public static final int px_602=0x7f080315;

    @DimenRes
    public static final int px_603=0x7f080316;

    @DimenRes
    public static final int px_604=0x7f080317;

    @DimenRes
    public static final int px_605=0x7f080318;

    @DimenRes
    public static final int px_606=0x7f080319;

    @DimenRes
    public static final int px_607=0x7f08031a;

    @DimenRes
    public static final int px_608=0x7f08031b;

    @DimenRes
    public static final int px_609=0x7f08031c;

    @DimenRes
    public static final int px_61=0x7f08031d;

    @DimenRes
    public static final int px_610=0x7f08031e;

    @DimenRes
    public static final int px_611=0x7f08031f;

    @DimenRes
    public static final int px_612=0x7f080320;

    @DimenRes
    public static final int px_613=0x7f080321;

    @DimenRes
    public static final int px_614=0x7f080322;

    @DimenRes
    public static final int px_615=0x7f080323;

    @DimenRes
    public static final int px_616=0x7f080324;

    @DimenRes
    public static final int px_617=0x7f080325;

    @DimenRes
    public static final int px_618=0x7f080326;

    @DimenRes
    public static final int px_619=0x7f080327;

    @DimenRes
    public static final int px_62=0x7f080328;

    @DimenRes
    public static final int px_620=0x7f080329;

    @DimenRes
    public static final int px_621=0x7f08032a;

    @DimenRes
    public static final int px_622=0x7f08032b;

    @DimenRes
    public static final int px_623=0x7f08032c;

    @DimenRes
    public static final int px_624=0x7f08032d;

    @DimenRes
    public static final int px_625=0x7f08032e;

    @DimenRes
    public static final int px_626=0x7f08032f;

    @DimenRes
    public static final int px_627=0x7f080330;

    @DimenRes
    public static final int px_628=0x7f080331;

    @DimenRes
    public static final int px_629=0x7f080332;

    @DimenRes
    public static final int px_63=0x7f080333;

    @DimenRes
    public static final int px_630=0x7f080334;

    @DimenRes
    public static final int px_631=0x7f080335;

    @DimenRes
    public static final int px_632=0x7f080336;

    @DimenRes
    public static final int px_633=0x7f080337;

    @DimenRes
    public static final int px_634=0x7f080338;

    @DimenRes
    public static final int px_635=0x7f080339;

    @DimenRes
    public static final int px_636=0x7f08033a;

    @DimenRes
    public static final int px_637=0x7f08033b;

    @DimenRes
    public static final int px_638=0x7f08033c;

    @DimenRes
    public static final int px_639=0x7f08033d;

    @DimenRes
    public static final int px_64=0x7f08033e;

    @DimenRes
    public static final int px_640=0x7f08033f;

    @DimenRes
    public static final int px_641=0x7f080340;

    @DimenRes
    public static final int px_642=0x7f080341;

    @DimenRes
    public static final int px_643=0x7f080342;

    @DimenRes
    public static final int px_644=0x7f080343;

    @DimenRes
    public static final int px_645=0x7f080344;

    @DimenRes
    public static final int px_646=0x7f080345;

    @DimenRes
    public static final int px_647=0x7f080346;

    @DimenRes
    public static final int px_648=0x7f080347;

    @DimenRes
    public static final int px_649=0x7f080348;

    @DimenRes
    public static final int px_65=0x7f080349;

    @DimenRes
    public static final int px_650=0x7f08034a;

    @DimenRes
    public static final int px_651=0x7f08034b;


        /**
         * The values continue without a break from the field above: px_651 is 0x034b and px_652 is
         * 0x034c. The different indentation of these lines does not change anything.
         */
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
         * px_7 (0x0380) follows px_699 (0x037f) and precedes px_70 (0x0381), the same ordering
         * pattern as px_4, px_5 and px_6.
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
        /**
         * px_720 (0x0398) is the largest three-digit name starting with 72, so px_73 (0x0399)
         * follows it directly. From here the two-digit names px_73 to px_79 run consecutively.
         */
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
         * px_8 (0x03a0) sits between px_79 (0x039f) and px_80 (0x03a1), and px_9 later sits
         * between px_89 and px_90 in the same way.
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
        /**
         * px_99 (0x03b5) is the last px_ name. recyclerView_item_height (0x03b6) follows because
         * 'r' sorts after 'p'.
         */
        @DimenRes
        public static final int px_99 = 0x7f0803b5;
        @DimenRes
        public static final int recyclerView_item_height = 0x7f0803b6;
        /**
         * sp_12, sp_14 and sp_16 (0x03b7 to 0x03b9) are ordinary dimension ids. Reading one for
         * TextView.setTextSize requires getDimension and the TypedValue.COMPLEX_UNIT_PX unit,
         * because getDimension already returns pixels.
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
        /**
         * This is the highest dimension index, 0x03c6 (966). All dimension fields share the upper
         * half 0x7f08.
         */
        @DimenRes
        public static final int upsdk_dialog_subtitle_size = 0x7f0803c6;
    }

    public static final class color {
        /**
         * The capitalised names Blue, Green, Orange and Yellow take 0x01 to 0x04, ahead of every
         * lowercase name, which start at 0x05. This is the same character-code ordering used in
         * the id class.
         */
        @ColorRes
        public static final int Blue = 0x7f060001;
        @ColorRes
        public static final int Green = 0x7f060002;
        @ColorRes
        public static final int Orange = 0x7f060003;
        @ColorRes
        public static final int Yellow = 0x7f060004;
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
        /**
         * color colorAccent (0x7f060031) is a fixed color resource. attr colorAccent (0x7f04006b)
         * is a theme attribute that must be resolved, for example through Theme.resolveAttribute,
         * and can point at different colors in different themes.
         */
        @ColorRes
        public static final int colorAccent = 0x7f060031;
        @ColorRes
        public static final int colorPrimary = 0x7f060032;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f060033;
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
        /**
         * dark_blue_colorAccent (0x40) and dark_blue_colorPrimary (0x41) are standalone colors.
         * Changing them affects only code that names them, not the colorAccent or colorPrimary
         * fields above.
         */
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
         * white (0x7f0600b9) is the last color, at index 185. 'w' sorts after every other leading
         * letter used in this class.
         */
        @ColorRes
        public static final int white = 0x7f0600b9;
    }

    /**
     * Boolean resource references with type byte 0x05. Resources.getBoolean(id) returns the value
     * for the current configuration, so one field can read true on one device setup and false on
     * another.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        /**
         * abc_action_bar_embed_tabs_pre_jb (0x02) directly follows abc_action_bar_embed_tabs
         * (0x01) because it extends that name. Each is a separate flag read on its own.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
    }

    public static final class attr {
        /**
         * SwipeBackLayoutStyle (0x01) sorts before actionBarDivider (0x02) only because uppercase
         * 'S' (0x53) precedes lowercase 'a' (0x61). It is the only uppercase-led name in this
         * class.
         */
        @AttrRes
        public static final int SwipeBackLayoutStyle = 0x7f040001;
        @AttrRes
        public static final int actionBarDivider = 0x7f040002;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040003;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040004;
        @AttrRes
        public static final int actionBarSize = 0x7f040005;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040006;
        @AttrRes
        public static final int actionBarStyle = 0x7f040007;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040008;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f04000a;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000b;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000c;
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000d;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000e;
        @AttrRes
        public static final int actionLayout = 0x7f04000f;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f040010;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040011;
        @AttrRes
        public static final int actionModeBackground = 0x7f040012;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040013;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040014;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040015;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040016;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040017;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040018;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040019;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001b;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001c;
        @AttrRes
        public static final int actionModeStyle = 0x7f04001d;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001e;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001f;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f040020;
        @AttrRes
        public static final int actionProviderClass = 0x7f040021;
        @AttrRes
        public static final int actionViewClass = 0x7f040022;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040023;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040024;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f040025;
        @AttrRes
        public static final int alertDialogStyle = 0x7f040026;
        @AttrRes
        public static final int alertDialogTheme = 0x7f040027;
        @AttrRes
        public static final int allowStacking = 0x7f040028;
        @AttrRes
        public static final int alpha = 0x7f040029;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f04002a;
        @AttrRes
        public static final int animAlphaStart = 0x7f04002b;
        @AttrRes
        public static final int animDuration = 0x7f04002c;
        @AttrRes
        public static final int arrowHeadLength = 0x7f04002d;
        @AttrRes
        public static final int arrowShaftLength = 0x7f04002e;
        @AttrRes
        public static final int assetName = 0x7f04002f;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f040030;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f040031;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f040032;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f040033;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f040034;
        @AttrRes
        public static final int autoSizeTextType = 0x7f040035;
        /**
         * auto_select_effect (0x36) follows autoSizeTextType (0x35) because at the fifth character
         * 'S' (0x53) precedes '_' (0x5F). The camel-case autoSize names therefore sort ahead of
         * the underscore name.
         */
        @AttrRes
        public static final int auto_select_effect = 0x7f040036;
        @AttrRes
        public static final int background = 0x7f040037;
        @AttrRes
        public static final int backgroundColor = 0x7f040038;
        @AttrRes
        public static final int backgroundRadius = 0x7f040039;
        @AttrRes
        public static final int backgroundRoundAsCircle = 0x7f04003a;
        @AttrRes
        public static final int backgroundSplit = 0x7f04003b;
        @AttrRes
        public static final int backgroundStacked = 0x7f04003c;
        @AttrRes
        public static final int backgroundTint = 0x7f04003d;
        @AttrRes
        public static final int backgroundTintMode = 0x7f04003e;
        @AttrRes
        public static final int barLength = 0x7f04003f;
        @AttrRes
        public static final int barSize = 0x7f040040;
        @AttrRes
        public static final int behavior_autoHide = 0x7f040041;
        @AttrRes
        public static final int behavior_hideable = 0x7f040042;
        @AttrRes
        public static final int behavior_overlapTop = 0x7f040043;
        @AttrRes
        public static final int behavior_peekHeight = 0x7f040044;
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f040045;
        @AttrRes
        public static final int borderWidth = 0x7f040046;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040047;
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040048;
        @AttrRes
        public static final int bottomSheetStyle = 0x7f040049;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f04004a;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f04004b;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f04004c;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f04004d;
        @AttrRes
        public static final int buttonBarStyle = 0x7f04004e;
        @AttrRes
        public static final int buttonGravity = 0x7f04004f;
        @AttrRes
        public static final int buttonIconDimen = 0x7f040050;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f040051;
        @AttrRes
        public static final int buttonStyle = 0x7f040052;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f040053;
        @AttrRes
        public static final int buttonTint = 0x7f040054;
        @AttrRes
        public static final int buttonTintMode = 0x7f040055;
        @AttrRes
        public static final int canLoop = 0x7f040056;
        @AttrRes
        public static final int cardBackgroundColor = 0x7f040057;
        @AttrRes
        public static final int cardCornerRadius = 0x7f040058;
        @AttrRes
        public static final int cardElevation = 0x7f040059;
        @AttrRes
        public static final int cardMaxElevation = 0x7f04005a;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f04005b;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f04005c;
        @AttrRes
        public static final int cardViewStyle = 0x7f04005d;
        @AttrRes
        public static final int character = 0x7f04005e;
        @AttrRes
        public static final int characterPadding = 0x7f04005f;
        @AttrRes
        public static final int characterTextColor = 0x7f040060;
        @AttrRes
        public static final int checkboxStyle = 0x7f040061;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040062;
        @AttrRes
        public static final int closeIcon = 0x7f040063;
        @AttrRes
        public static final int closeItemLayout = 0x7f040064;
        @AttrRes
        public static final int collapseContentDescription = 0x7f040065;
        @AttrRes
        public static final int collapseDrawable = 0x7f040066;
        @AttrRes
        public static final int collapseIcon = 0x7f040067;
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040068;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040069;
        /**
         * color (0x7f04006a) here is an attribute id and shares its name with the nested class
         * R2.color. Java keeps a field and a type of the same name apart, but in this file a
         * reference to the field always needs the R2.attr qualifier.
         */
        @AttrRes
        public static final int color = 0x7f04006a;
        @AttrRes
        public static final int colorAccent = 0x7f04006b;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f04006c;
        @AttrRes
        public static final int colorButtonNormal = 0x7f04006d;
        @AttrRes
        public static final int colorControlActivated = 0x7f04006e;
        @AttrRes
        public static final int colorControlHighlight = 0x7f04006f;
        @AttrRes
        public static final int colorControlNormal = 0x7f040070;
        @AttrRes
        public static final int colorError = 0x7f040071;
        @AttrRes
        public static final int colorPrimary = 0x7f040072;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f040073;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040074;
        @AttrRes
        public static final int commitIcon = 0x7f040075;
        @AttrRes
        public static final int contentDescription = 0x7f040076;
        @AttrRes
        public static final int contentInsetEnd = 0x7f040077;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040078;
        @AttrRes
        public static final int contentInsetLeft = 0x7f040079;
        @AttrRes
        public static final int contentInsetRight = 0x7f04007a;
        @AttrRes
        public static final int contentInsetStart = 0x7f04007b;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f04007c;
        @AttrRes
        public static final int contentPadding = 0x7f04007d;
        @AttrRes
        public static final int contentPaddingBottom = 0x7f04007e;
        @AttrRes
        public static final int contentPaddingLeft = 0x7f04007f;
        @AttrRes
        public static final int contentPaddingRight = 0x7f040080;
        @AttrRes
        public static final int contentPaddingTop = 0x7f040081;
        @AttrRes
        public static final int contentScrim = 0x7f040082;
        @AttrRes
        public static final int contentViewId = 0x7f040083;
        @AttrRes
        public static final int controlBackground = 0x7f040084;
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f040085;
        @AttrRes
        public static final int counterEnabled = 0x7f040086;
        @AttrRes
        public static final int counterMaxLength = 0x7f040087;
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f040088;
        @AttrRes
        public static final int counterTextAppearance = 0x7f040089;
        @AttrRes
        public static final int customNavigationLayout = 0x7f04008a;
        @AttrRes
        public static final int defaultQueryHint = 0x7f04008b;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f04008c;
        @AttrRes
        public static final int dialogTheme = 0x7f04008d;
        @AttrRes
        public static final int disableChildrenWhenDisabled = 0x7f04008e;
        @AttrRes
        public static final int displayOptions = 0x7f04008f;
        @AttrRes
        public static final int divider = 0x7f040090;
        @AttrRes
        public static final int dividerHorizontal = 0x7f040091;
        @AttrRes
        public static final int dividerPadding = 0x7f040092;
        @AttrRes
        public static final int dividerVertical = 0x7f040093;
        @AttrRes
        public static final int drawableSize = 0x7f040094;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f040095;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f040096;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f040097;
        @AttrRes
        public static final int edge_flag = 0x7f040098;
        @AttrRes
        public static final int edge_size = 0x7f040099;
        @AttrRes
        public static final int editTextBackground = 0x7f04009a;
        @AttrRes
        public static final int editTextColor = 0x7f04009b;
        @AttrRes
        public static final int editTextStyle = 0x7f04009c;
        @AttrRes
        public static final int elevation = 0x7f04009d;
        @AttrRes
        public static final int errorEnabled = 0x7f04009e;
        @AttrRes
        public static final int errorTextAppearance = 0x7f04009f;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f0400a0;
        @AttrRes
        public static final int expandDrawable = 0x7f0400a1;
        @AttrRes
        public static final int expanded = 0x7f0400a2;
        @AttrRes
        public static final int expandedTitleGravity = 0x7f0400a3;
        @AttrRes
        public static final int expandedTitleMargin = 0x7f0400a4;
        @AttrRes
        public static final int expandedTitleMarginBottom = 0x7f0400a5;
        @AttrRes
        public static final int expandedTitleMarginEnd = 0x7f0400a6;
        @AttrRes
        public static final int expandedTitleMarginStart = 0x7f0400a7;
        @AttrRes
        public static final int expandedTitleMarginTop = 0x7f0400a8;
        @AttrRes
        public static final int expandedTitleTextAppearance = 0x7f0400a9;
        @AttrRes
        public static final int fabCustomSize = 0x7f0400aa;
        @AttrRes
        public static final int fabSize = 0x7f0400ab;
        @AttrRes
        public static final int fastScrollEnabled = 0x7f0400ac;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0400ad;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0400ae;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f0400af;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f0400b0;
        @AttrRes
        public static final int font = 0x7f0400b1;
        @AttrRes
        public static final int fontFamily = 0x7f0400b2;
        @AttrRes
        public static final int fontPath = 0x7f0400b3;
        @AttrRes
        public static final int fontProviderAuthority = 0x7f0400b4;
        @AttrRes
        public static final int fontProviderCerts = 0x7f0400b5;
        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f0400b6;
        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f0400b7;
        @AttrRes
        public static final int fontProviderPackage = 0x7f0400b8;
        @AttrRes
        public static final int fontProviderQuery = 0x7f0400b9;
        @AttrRes
        public static final int fontStyle = 0x7f0400ba;
        @AttrRes
        public static final int fontWeight = 0x7f0400bb;
        @AttrRes
        public static final int foregroundInsidePadding = 0x7f0400bc;
        @AttrRes
        public static final int freezesAnimation = 0x7f0400bd;
        @AttrRes
        public static final int gapBetweenBars = 0x7f0400be;
        @AttrRes
        public static final int gifSource = 0x7f0400bf;
        @AttrRes
        public static final int goIcon = 0x7f0400c0;
        @AttrRes
        public static final int gravity = 0x7f0400c1;
        @AttrRes
        public static final int headerLayout = 0x7f0400c2;
        @AttrRes
        public static final int height = 0x7f0400c3;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f0400c4;
        @AttrRes
        public static final int hintAnimationEnabled = 0x7f0400c5;
        @AttrRes
        public static final int hintEnabled = 0x7f0400c6;
        @AttrRes
        public static final int hintTextAppearance = 0x7f0400c7;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f0400c8;
        @AttrRes
        public static final int homeLayout = 0x7f0400c9;
        @AttrRes
        public static final int icon = 0x7f0400ca;
        @AttrRes
        public static final int iconTint = 0x7f0400cb;
        @AttrRes
        public static final int iconTintMode = 0x7f0400cc;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f0400cd;
        @AttrRes
        public static final int imageButtonStyle = 0x7f0400ce;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f0400cf;
        @AttrRes
        public static final int indicatorColor = 0x7f0400d0;
        @AttrRes
        public static final int indicatorName = 0x7f0400d1;
        @AttrRes
        public static final int initialActivityCount = 0x7f0400d2;
        @AttrRes
        public static final int insetForeground = 0x7f0400d3;
        @AttrRes
        public static final int isLightTheme = 0x7f0400d4;
        @AttrRes
        public static final int isOpaque = 0x7f0400d5;
        @AttrRes
        public static final int itemBackground = 0x7f0400d6;
        @AttrRes
        public static final int itemIconTint = 0x7f0400d7;
        @AttrRes
        public static final int itemPadding = 0x7f0400d8;
        @AttrRes
        public static final int itemTextAppearance = 0x7f0400d9;
        @AttrRes
        public static final int itemTextColor = 0x7f0400da;
        @AttrRes
        public static final int keylines = 0x7f0400db;
        @AttrRes
        public static final int layout = 0x7f0400dc;
        @AttrRes
        public static final int layoutManager = 0x7f0400dd;
        @AttrRes
        public static final int layout_anchor = 0x7f0400de;
        @AttrRes
        public static final int layout_anchorGravity = 0x7f0400df;
        @AttrRes
        public static final int layout_behavior = 0x7f0400e0;
        @AttrRes
        public static final int layout_collapseMode = 0x7f0400e1;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 0x7f0400e2;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f0400e3;
        @AttrRes
        public static final int layout_insetEdge = 0x7f0400e4;
        @AttrRes
        public static final int layout_keyline = 0x7f0400e5;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f0400e6;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f0400e7;
        @AttrRes
        public static final int leftViewId = 0x7f0400e8;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f0400e9;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f0400ea;
        @AttrRes
        public static final int listItemLayout = 0x7f0400eb;
        @AttrRes
        public static final int listLayout = 0x7f0400ec;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f0400ed;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f0400ee;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f0400ef;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f0400f0;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f0400f1;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f0400f2;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f0400f3;
        @AttrRes
        public static final int logo = 0x7f0400f4;
        @AttrRes
        public static final int logoDescription = 0x7f0400f5;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f0400f6;
        @AttrRes
        public static final int maxButtonHeight = 0x7f0400f7;
        @AttrRes
        public static final int maxCollapsedLines = 0x7f0400f8;
        @AttrRes
        public static final int maxHeight = 0x7f0400f9;
        @AttrRes
        public static final int maxWidth = 0x7f0400fa;
        /**
         * max_select (0xfb) follows maxWidth (0xfa) because 'W' (0x57) precedes '_' (0x5F). The
         * camel-case max names come before the underscore name.
         */
        @AttrRes
        public static final int max_select = 0x7f0400fb;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f0400fc;
        @AttrRes
        public static final int menu = 0x7f0400fd;
        @AttrRes
        public static final int middleBarArrowSize = 0x7f0400fe;
        @AttrRes
        public static final int minHeight = 0x7f0400ff;
        @AttrRes
        public static final int minWidth = 0x7f040100;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040101;
        @AttrRes
        public static final int mv_backgroundColor = 0x7f040102;
        @AttrRes
        public static final int mv_cornerRadius = 0x7f040103;
        @AttrRes
        public static final int mv_isRadiusHalfHeight = 0x7f040104;
        @AttrRes
        public static final int mv_isWidthHeightEqual = 0x7f040105;
        @AttrRes
        public static final int mv_strokeColor = 0x7f040106;
        @AttrRes
        public static final int mv_strokeWidth = 0x7f040107;
        @AttrRes
        public static final int navigationContentDescription = 0x7f040108;
        @AttrRes
        public static final int navigationIcon = 0x7f040109;
        @AttrRes
        public static final int navigationMode = 0x7f04010a;
        @AttrRes
        public static final int numericModifiers = 0x7f04010b;
        @AttrRes
        public static final int overlapAnchor = 0x7f04010c;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f04010d;
        @AttrRes
        public static final int paddingEnd = 0x7f04010e;
        @AttrRes
        public static final int paddingStart = 0x7f04010f;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f040110;
        @AttrRes
        public static final int panEnabled = 0x7f040111;
        @AttrRes
        public static final int panelBackground = 0x7f040112;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f040113;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f040114;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f040115;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f040116;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f040117;
        @AttrRes
        public static final int passwordToggleTint = 0x7f040118;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f040119;
        @AttrRes
        public static final int pickerview_dividerColor = 0x7f04011a;
        @AttrRes
        public static final int pickerview_gravity = 0x7f04011b;
        @AttrRes
        public static final int pickerview_lineSpacingMultiplier = 0x7f04011c;
        @AttrRes
        public static final int pickerview_textColorCenter = 0x7f04011d;
        @AttrRes
        public static final int pickerview_textColorOut = 0x7f04011e;
        @AttrRes
        public static final int pickerview_textSize = 0x7f04011f;
        @AttrRes
        public static final int popupMenuStyle = 0x7f040120;
        @AttrRes
        public static final int popupPromptView = 0x7f040121;
        @AttrRes
        public static final int popupTheme = 0x7f040122;
        @AttrRes
        public static final int popupWindowStyle = 0x7f040123;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f040124;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f040125;
        @AttrRes
        public static final int progressBarPadding = 0x7f040126;
        @AttrRes
        public static final int progressBarStyle = 0x7f040127;
        @AttrRes
        public static final int prompt = 0x7f040128;
        @AttrRes
        public static final int queryBackground = 0x7f040129;


        /**
         * queryHint (0x012a) continues directly from queryBackground (0x0129). The blank lines
         * between them do not affect the values.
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
         * The riv_ names (0x0133 to 0x013e) and the sriv_ names (0x015c to 0x0162) are separate
         * sets of attribute ids. Each is resolved only against the attributes that reference that
         * exact field.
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
        /**
         * attr title (0x7f04019b) names a styleable attribute. It is a different resource from id
         * title (0x7f0c0202), and a layout lookup that uses it would not find the view.
         */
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
         * The tl_ attributes (0x01a6 to 0x01c9) follow titleTextStyle (0x01a5) because "tl" sorts
         * after "ti". Within the set, the names are ordered letter by letter, so tl_indicator_*
         * sits between tl_iconWidth and tl_tab_padding.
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
         * The xTab attributes (0x01f3 to 0x020d) run in name order, so xTabPadding sits between
         * xTabMode and xTabPaddingBottom. That order does not reflect how the attributes are
         * applied.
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
         * zoomEnabled is the highest attribute index, 0x020e (526). Every attribute field shares
         * the upper half 0x7f04.
         */
        @AttrRes
        public static final int zoomEnabled = 0x7f04020e;
    }

    /**
     * Array resource references with type byte 0x03. Resources.getStringArray(id) or
     * obtainTypedArray(id) reads the elements, and the element count comes from the resource, not
     * from this field.
     */
    public static final class array {
        /**
         * mp_main_titles is entry 0x0001 of the array type. Its int value, 0x7f030001, is
         * unrelated to the length or content of the array it names.
         */
        @ArrayRes
        public static final int mp_main_titles = 0x7f030001;
    }
}
