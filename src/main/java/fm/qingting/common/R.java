package fm.qingting.common;

public  final class R {
    public static final class drawable {
        public static final int notification_action_background=0x7f0800ed;
        public static final int notification_bg=0x7f0800ee;
        public static final int notification_bg_low=0x7f0800ef;
        public static final int notification_bg_low_normal=0x7f0800f0;
        public static final int notification_bg_low_pressed=0x7f0800f1;
        public static final int notification_bg_normal=0x7f0800f2;
        public static final int notification_bg_normal_pressed=0x7f0800f3;
        public static final int notification_icon_background=0x7f0800f4;
        public static final int notification_template_icon_bg=0x7f0800f5;
        public static final int notification_template_icon_low_bg=0x7f0800f6;
        public static final int notification_tile_bg=0x7f0800f7;
        public static final int notify_panel_notification_icon_bg=0x7f0800f8;
    }
    public static final class color {
        public static final int notification_action_color_filter=0x7f060085;
        public static final int notification_icon_bg_color=0x7f060086;
        public static final int ripple_material_light=0x7f06009d;
        public static final int secondary_text_default_material_light=0x7f06009f;
    }
    public static final class dimen {
        public static final int notification_action_icon_size=0x7f0700cf;
        public static final int notification_action_text_size=0x7f0700d0;
        public static final int notification_big_circle_margin=0x7f0700d1;
        public static final int notification_content_margin_start=0x7f0700d2;
        public static final int notification_large_icon_height=0x7f0700d3;
        public static final int notification_large_icon_width=0x7f0700d4;
        public static final int notification_main_column_padding_top=0x7f0700d5;
        public static final int notification_media_narrow_margin=0x7f0700d6;
        public static final int notification_right_icon_size=0x7f0700d7;
        public static final int notification_right_side_padding_top=0x7f0700d8;
        public static final int notification_small_icon_background_padding=0x7f0700d9;
        public static final int notification_small_icon_size_as_large=0x7f0700da;
        public static final int notification_subtext_size=0x7f0700db;
        public static final int notification_top_pad=0x7f0700dc;
        public static final int notification_top_pad_large_text=0x7f0700dd;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow=0x7f1000ae;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f050000;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum=0x7f0a000c;
    }
    public static final class id {
        public static final int action_container=0x7f090017;
        public static final int action_divider=0x7f090019;
        public static final int action_image=0x7f09001a;
        public static final int action_text=0x7f090020;
        public static final int actions=0x7f090022;
        public static final int chronometer=0x7f090080;
        public static final int icon=0x7f09010c;
        public static final int icon_group=0x7f09010d;
        public static final int info=0x7f090144;
        public static final int line1=0x7f090235;
        public static final int line3=0x7f090237;
        public static final int normal=0x7f0902e2;
        public static final int notification_background=0x7f0902e6;
        public static final int notification_main_column=0x7f0902e7;
        public static final int notification_main_column_container=0x7f0902e8;
        public static final int right_icon=0x7f090334;
        public static final int right_side=0x7f090335;
        public static final int text=0x7f09043e;
        public static final int text2=0x7f09043f;
        public static final int time=0x7f090478;
        public static final int title=0x7f09047c;
    }
    public static final class layout {
        public static final int notification_action=0x7f0b0171;
        public static final int notification_action_tombstone=0x7f0b0172;
        public static final int notification_template_custom_big=0x7f0b0179;
        public static final int notification_template_icon_group=0x7f0b017a;
        public static final int notification_template_part_chronometer=0x7f0b017e;
        public static final int notification_template_part_time=0x7f0b017f;
    }
}
