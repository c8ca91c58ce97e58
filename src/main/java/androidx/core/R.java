package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130771969;
        public static final int font = 2130771985;
        public static final int fontProviderAuthority = 2130771978;
        public static final int fontProviderCerts = 2130771981;
        public static final int fontProviderFetchStrategy = 2130771982;
        public static final int fontProviderFetchTimeout = 2130771983;
        public static final int fontProviderPackage = 2130771979;
        public static final int fontProviderQuery = 2130771980;
        public static final int fontStyle = 2130771984;
        public static final int fontVariationSettings = 2130771987;
        public static final int fontWeight = 2130771986;
        public static final int ttcIndex = 2130771988;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131230720;
        public static final int notification_icon_bg_color = 2131230728;
        public static final int ripple_material_light = 2131230731;
        public static final int secondary_text_default_material_light = 2131230733;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165198;
        public static final int compat_button_inset_vertical_material = 2131165199;
        public static final int compat_button_padding_horizontal_material = 2131165200;
        public static final int compat_button_padding_vertical_material = 2131165201;
        public static final int compat_control_corner_material = 2131165202;
        public static final int compat_notification_large_icon_max_height = 2131165203;
        public static final int compat_notification_large_icon_max_width = 2131165204;
        public static final int notification_action_icon_size = 2131165205;
        public static final int notification_action_text_size = 2131165206;
        public static final int notification_big_circle_margin = 2131165207;
        public static final int notification_content_margin_start = 2131165192;
        public static final int notification_large_icon_height = 2131165208;
        public static final int notification_large_icon_width = 2131165209;
        public static final int notification_main_column_padding_top = 2131165193;
        public static final int notification_media_narrow_margin = 2131165194;
        public static final int notification_right_icon_size = 2131165210;
        public static final int notification_right_side_padding_top = 2131165191;
        public static final int notification_small_icon_background_padding = 2131165211;
        public static final int notification_small_icon_size_as_large = 2131165212;
        public static final int notification_subtext_size = 2131165213;
        public static final int notification_top_pad = 2131165214;
        public static final int notification_top_pad_large_text = 2131165215;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2130837589;
        public static final int notification_bg = 2130837590;
        public static final int notification_bg_low = 2130837591;
        public static final int notification_bg_low_normal = 2130837592;
        public static final int notification_bg_low_pressed = 2130837593;
        public static final int notification_bg_normal = 2130837594;
        public static final int notification_bg_normal_pressed = 2130837595;
        public static final int notification_icon_background = 2130837596;
        public static final int notification_tile_bg = 2130837597;
        public static final int notify_panel_notification_icon_bg = 2130837598;
        public static final int notification_template_icon_bg = 2130837601;
        public static final int notification_template_icon_low_bg = 2130837602;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131427573;
        public static final int action_divider = 2131427580;
        public static final int action_image = 2131427574;
        public static final int action_text = 2131427575;
        public static final int actions = 2131427590;
        public static final int async = 2131427352;
        public static final int blocking = 2131427353;
        public static final int chronometer = 2131427585;
        public static final int forever = 2131427354;
        public static final int icon = 2131427587;
        public static final int icon_group = 2131427591;
        public static final int info = 2131427586;
        public static final int italic = 2131427355;
        public static final int line1 = 2131427328;
        public static final int line3 = 2131427329;
        public static final int normal = 2131427356;
        public static final int notification_background = 2131427589;
        public static final int notification_main_column = 2131427582;
        public static final int notification_main_column_container = 2131427581;
        public static final int right_icon = 2131427588;
        public static final int right_side = 2131427583;
        public static final int tag_transition_group = 2131427330;
        public static final int tag_unhandled_key_event_manager = 2131427331;
        public static final int tag_unhandled_key_listeners = 2131427332;
        public static final int text = 2131427333;
        public static final int text2 = 2131427334;
        public static final int time = 2131427584;
        public static final int title = 2131427335;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131492865;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2130903071;
        public static final int notification_action_tombstone = 2130903072;
        public static final int notification_template_icon_group = 2130903080;
        public static final int notification_template_part_chronometer = 2130903084;
        public static final int notification_template_part_time = 2130903085;
        public static final int notification_template_custom_big = 2130903079;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131099648;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131296256;
        public static final int TextAppearance_Compat_Notification_Info = 2131296257;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296268;
        public static final int TextAppearance_Compat_Notification_Time = 2131296260;
        public static final int TextAppearance_Compat_Notification_Title = 2131296262;
        public static final int Widget_Compat_NotificationActionContainer = 2131296264;
        public static final int Widget_Compat_NotificationActionText = 2131296265;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ColorStateListItem = {16843173, 16843551, R.attr.alpha};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.fontStyle, R.attr.font, R.attr.fontWeight, R.attr.fontVariationSettings, R.attr.ttcIndex};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
    }
}
