package fm.qingting.log;

public final class R {
    public static final class string {
        public static final int status_bar_notification_info_overflow                             = 2131755182;
    }

    public static final class layout {
        public static final int notification_action                                               = 2131427697;
        public static final int notification_action_tombstone                                     = 2131427698;
        public static final int notification_template_custom_big                                  = 2131427705;
        public static final int notification_template_icon_group                                  = 2131427706;
        public static final int notification_template_part_chronometer                            = 2131427710;
        public static final int notification_template_part_time                                   = 2131427711;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum                               = 2131361804;
    }

    public static final class id {
        public static final int action_container                                                  = 2131296279;
        public static final int action_divider                                                    = 2131296281;
        public static final int action_image                                                      = 2131296282;
        public static final int action_text                                                       = 2131296288;
        public static final int actions                                                            = 2131296290;
        public static final int chronometer                                                       = 2131296384;
        public static final int icon                                                              = 2131296524;
        public static final int icon_group                                                        = 2131296525;
        public static final int info                                                              = 2131296580;
        public static final int line1                                                             = 2131296821;
        public static final int line3                                                             = 2131296823;
        public static final int normal                                                            = 2131296994;
        public static final int notification_background                                           = 2131296998;
        public static final int notification_main_column                                          = 2131296999;
        public static final int notification_main_column_container                                = 2131297000;
        public static final int right_icon                                                        = 2131297076;
        public static final int right_side                                                        = 2131297077;
        public static final int text                                                              = 2131297342;
        public static final int text2                                                             = 2131297343;
        public static final int time                                                              = 2131297400;
        public static final int title                                                             = 2131297404;
    }

    public static final class drawable {
        public static final int notification_action_background                                    = 2131230957;
        public static final int notification_bg                                                   = 2131230958;
        public static final int notification_bg_low                                               = 2131230959;
        public static final int notification_bg_low_normal                                        = 2131230960;
        public static final int notification_bg_low_pressed                                       = 2131230961;
        public static final int notification_bg_normal                                            = 2131230962;
        public static final int notification_bg_normal_pressed                                    = 2131230963;
        public static final int notification_icon_background                                      = 2131230964;
        public static final int notification_template_icon_bg                                     = 2131230965;
        public static final int notification_template_icon_low_bg                                 = 2131230966;
        public static final int notification_tile_bg                                              = 2131230967;
        public static final int notify_panel_notification_icon_bg                                 = 2131230968;
    }

    public static final class dimen {
        public static final int notification_action_icon_size                                     = 2131165391;
        public static final int notification_action_text_size                                     = 2131165392;
        public static final int notification_big_circle_margin                                    = 2131165393;
        public static final int notification_content_margin_start                                 = 2131165394;
        public static final int notification_large_icon_height                                    = 2131165395;
        public static final int notification_large_icon_width                                     = 2131165396;
        public static final int notification_main_column_padding_top                             = 2131165397;
        public static final int notification_media_narrow_margin                                  = 2131165398;
        public static final int notification_right_icon_size                                      = 2131165399;
        public static final int notification_right_side_padding_top                               = 2131165400;
        public static final int notification_small_icon_background_padding                        = 2131165401;
        public static final int notification_small_icon_size_as_large                             = 2131165402;
        public static final int notification_subtext_size                                         = 2131165403;
        public static final int notification_top_pad                                              = 2131165404;
        public static final int notification_top_pad_large_text                                   = 2131165405;
    }

    public static final class color {
        public static final int notification_action_color_filter                                  = 2131099781;
        public static final int notification_icon_bg_color                                        = 2131099782;
        public static final int ripple_material_light                                             = 2131099805;
        public static final int secondary_text_default_material_light                             = 2131099807;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs                                         = 2131034112;
    }
}
