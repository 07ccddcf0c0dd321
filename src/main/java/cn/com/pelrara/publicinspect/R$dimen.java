/*
 * Holds integer resource identifiers for dimension values, one public static final int per named
 * dimension, so code can refer to a dimension by constant rather than by raw number. Every value
 * starts with 0x7f07; in Android's resource ID layout, 0x7f marks the application package, 0x07 is
 * the dimension type, and the low 16 bits pick the entry. As compile-time constants, these values
 * are inlined into any class that reads them.
 */
package cn.com.pelrara.publicinspect;

/**
 * Fields are listed by name, not by value, so the entry numbers jump around; lookups go only
 * through the constant name, and nothing here depends on the order.
 */
public final class R$dimen {
    public static final int abc_action_bar_default_height = 0x7f070000;
    public static final int abc_action_bar_icon_vertical_padding = 0x7f070001;
    public static final int abc_action_bar_progress_bar_size = 0x7f070002;
    /**
     * Entry 0x000f follows 0x0002 because the values 0x0000 through 0x000d are spread among later
     * names; for example, widget_margin, listed last but one, is 0x000d.
     */
    public static final int abc_action_bar_stacked_max_height = 0x7f07000f;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070010;
    public static final int abc_action_bar_subtitle_bottom_margin = 0x7f070003;
    public static final int abc_action_bar_subtitle_text_size = 0x7f070004;
    public static final int abc_action_bar_subtitle_top_margin = 0x7f070005;
    public static final int abc_action_bar_title_text_size = 0x7f070006;
    public static final int abc_action_button_min_width = 0x7f07000e;
    public static final int abc_config_prefDialogWidth = 0x7f070007;
    public static final int abc_dropdownitem_icon_width = 0x7f070011;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070012;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070013;
    public static final int abc_panel_menu_list_width = 0x7f070014;
    public static final int abc_search_view_preferred_width = 0x7f070015;
    public static final int abc_search_view_text_min_width = 0x7f070008;
    /**
     * From here the entries rise by one per field in listing order, from 0x0016 to 0x0032 for
     * widget_minWidth, skipping names already numbered below 0x0016, such as dialog_fixed_* and
     * widget_margin.
     */
    public static final int cpb_default_stroke_width = 0x7f070016;
    public static final int detail_margin = 0x7f070017;
    public static final int dialog_fixed_height_major = 0x7f070009;
    public static final int dialog_fixed_height_minor = 0x7f07000a;
    public static final int dialog_fixed_width_major = 0x7f07000b;
    public static final int dialog_fixed_width_minor = 0x7f07000c;
    public static final int g_info_item_width = 0x7f070018;
    public static final int g_list_item_padding_updown = 0x7f070019;
    public static final int g_list_padding = 0x7f07001a;
    public static final int g_margin_left_right = 0x7f07001b;
    public static final int g_margin_top_down = 0x7f07001c;
    public static final int g_media_info_width_height = 0x7f07001d;
    public static final int g_media_width_height = 0x7f07001e;
    public static final int g_media_width_height_large = 0x7f07001f;
    public static final int g_media_width_height_large_max = 0x7f070020;
    public static final int g_media_width_height_mid = 0x7f070021;
    public static final int g_page_padding = 0x7f070022;
    public static final int g_photo_stroke = 0x7f070023;
    public static final int g_seperator_line_w_h = 0x7f070024;
    public static final int g_stroke = 0x7f070025;
    public static final int g_stroke_f = 0x7f070026;
    public static final int home_btn_width = 0x7f070027;
    public static final int home_pic_height = 0x7f070028;
    public static final int icon_media_tool = 0x7f070029;
    public static final int padding = 0x7f07002a;
    public static final int padding_content = 0x7f07002b;
    public static final int padding_item = 0x7f07002c;
    public static final int padding_item_inverse = 0x7f07002d;
    public static final int star_width = 0x7f07002e;
    public static final int text_contact_description = 0x7f07002f;
    public static final int text_contact_name = 0x7f070030;
    public static final int text_msg_description = 0x7f070031;
    public static final int widget_margin = 0x7f07000d;
    public static final int widget_minWidth = 0x7f070032;
}
