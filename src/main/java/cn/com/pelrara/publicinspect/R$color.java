/*
 * Maps each color resource name to the 32-bit integer id that Android resource lookups take, with
 * one public static final int per name and no methods or mutable state. Callers read a field and
 * pass the id to a lookup such as Resources.getColor or ContextCompat.getColor to get the actual
 * ARGB value, so a field's number is an id and never a color to paint with. All 437 ids share the
 * upper half 0x7f0a and differ only in the lower 16 bits. Those lower halves run from 0x0000 to
 * 0x01b4 with no gaps and no value used twice. Because every field is a compile-time constant,
 * code reading one gets the number copied in when that code is compiled.
 */
package cn.com.pelrara.publicinspect;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and nothing in it
 * changes at run time. The dollar sign is part of this top-level class name as written, so Java
 * source reaches these fields through R$color. Since each field is a constant variable, changing a
 * number here does not reach classes compiled earlier against it until they are recompiled. Until
 * then, two parts of the app can disagree on which id names which color.
 */
public final class R$color {
    /**
     * First by name but holding the highest lower half, 0x01b4 (436), one past the 0x01b3 of white
     * at the end of the list. Every other field runs in name order from 0x0000 upward. So a
     * field's place in this list does not predict its id, and lookups must go by field name rather
     * than by counting entries.
     */
    public static final int abc_search_url_text_holo = 0x7f0a01b4;
    /**
     * Lower half 0x0000. Every id here splits into 0x7f in the top byte, 0x0a in the next byte and
     * an entry index in the bottom 16 bits, and only that index tells two of these ids apart. Here
     * the index is 0.
     */
    public static final int abc_search_url_text_normal = 0x7f0a0000;
    public static final int abc_search_url_text_pressed = 0x7f0a0001;
    public static final int abc_search_url_text_selected = 0x7f0a0002;
    public static final int background_tab_pressed = 0x7f0a0003;
    public static final int base_button_send = 0x7f0a0004;
    public static final int bg_color = 0x7f0a0005;
    /**
     * black, black1, black_pure and black_sub are four separate entries with indexes 0x06 through
     * 0x09. Neighboring ids come only from name order and say nothing about how alike the colors
     * are.
     */
    public static final int black = 0x7f0a0006;
    public static final int black1 = 0x7f0a0007;
    public static final int black_pure = 0x7f0a0008;
    public static final int black_sub = 0x7f0a0009;
    /**
     * blue takes 0x0a, then blue1 through blue5 take 0x0b to 0x0f. A bare name sorts before the
     * same name with a digit added, which is why blue precedes blue1.
     */
    public static final int blue = 0x7f0a000a;
    public static final int blue1 = 0x7f0a000b;
    public static final int blue2 = 0x7f0a000c;
    public static final int blue3 = 0x7f0a000d;
    public static final int blue4 = 0x7f0a000e;
    public static final int blue5 = 0x7f0a000f;
    public static final int btn_home_searchpark_clicked = 0x7f0a0010;
    public static final int btn_home_searchpark_normal = 0x7f0a0011;
    public static final int buttonbackcolor = 0x7f0a0012;
    public static final int case_button_red = 0x7f0a0013;
    /**
     * colorAccent, colorPrimary, colorPrimaryDark, colorPrimaryDarkNight and colorPrimaryNight
     * take 0x14 to 0x18. A shorter prefix sorts first, and 'D' sorts before 'N'. Each has its own
     * id, so a Night name is a separate resource, not another state of the same id.
     */
    public static final int colorAccent = 0x7f0a0014;
    public static final int colorPrimary = 0x7f0a0015;
    public static final int colorPrimaryDark = 0x7f0a0016;
    public static final int colorPrimaryDarkNight = 0x7f0a0017;
    public static final int colorPrimaryNight = 0x7f0a0018;
    /**
     * content_background (0x19) comes before contentcase_normal (0x1d) because the underscore,
     * 0x5f, sorts before the lowercase 'c', 0x63. That byte-wise order, not a dictionary order
     * that ignores punctuation, fixes every index in this class.
     */
    public static final int content_background = 0x7f0a0019;
    public static final int content_border = 0x7f0a001a;
    public static final int content_clicked = 0x7f0a001b;
    public static final int content_line = 0x7f0a001c;
    /**
     * Names ending _normal and _press come in adjacent pairs, such as contentcase_normal at 0x1d
     * and contentcase_press at 0x1e. Code that needs both must read both fields; the second id is
     * not derived from the first by any rule in this class.
     */
    public static final int contentcase_normal = 0x7f0a001d;
    public static final int contentcase_press = 0x7f0a001e;
    public static final int contentpaihang_normal = 0x7f0a001f;
    public static final int contentpaihang_press = 0x7f0a0020;
    /**
     * contents_text lands at 0x21, between contentpaihang_press and contentshangbao_normal. After
     * "content", 's' sorts after 'p'. After "contents", '_' (0x5f) sorts before 'h' (0x68).
     */
    public static final int contents_text = 0x7f0a0021;
    public static final int contentshangbao_normal = 0x7f0a0022;
    public static final int contentshangbao_press = 0x7f0a0023;
    public static final int contentstatistics_normal = 0x7f0a0024;
    public static final int contentstatistics_press = 0x7f0a0025;
    public static final int contenttoushu_normal = 0x7f0a0026;
    public static final int contenttoushu_press = 0x7f0a0027;
    public static final int contentzixun_normal = 0x7f0a0028;
    public static final int contentzixun_press = 0x7f0a0029;
    public static final int cpb_default_color = 0x7f0a002a;
    public static final int divider_color = 0x7f0a002b;
    public static final int encode_view = 0x7f0a002c;
    public static final int fenlei_no1_blue = 0x7f0a002d;
    public static final int fenlei_no2_orange = 0x7f0a002e;
    public static final int fenlei_no3_green = 0x7f0a002f;
    /**
     * The g_ prefixed names form one contiguous block of 38 entries, from g_black at 0x30 through
     * g_white at 0x55.
     */
    public static final int g_black = 0x7f0a0030;
    public static final int g_blue = 0x7f0a0031;
    public static final int g_bottom_menu_array_line = 0x7f0a0032;
    public static final int g_btn_disable = 0x7f0a0033;
    public static final int g_btn_normal = 0x7f0a0034;
    public static final int g_btn_pressed = 0x7f0a0035;
    public static final int g_btn_stroke = 0x7f0a0036;
    public static final int g_deep_transparent = 0x7f0a0037;
    public static final int g_desc = 0x7f0a0038;
    public static final int g_half_transparent = 0x7f0a0039;
    public static final int g_hint = 0x7f0a003a;
    public static final int g_info_item_name = 0x7f0a003b;
    public static final int g_list_info_desc = 0x7f0a003c;
    public static final int g_list_info_name = 0x7f0a003d;
    /**
     * g_list_item_normal_bg and g_list_item_normal_bg_light are separate ids, 0x3e and 0x3f, as
     * are g_list_seperator and g_list_seperator_light. The name with the added suffix always sorts
     * right after its shorter form.
     */
    public static final int g_list_item_normal_bg = 0x7f0a003e;
    public static final int g_list_item_normal_bg_light = 0x7f0a003f;
    public static final int g_list_item_selected_bg = 0x7f0a0040;
    public static final int g_list_seperator = 0x7f0a0041;
    public static final int g_list_seperator_light = 0x7f0a0042;
    public static final int g_msg_unload = 0x7f0a0043;
    public static final int g_normal = 0x7f0a0044;
    public static final int g_orange = 0x7f0a0045;
    public static final int g_page_bg = 0x7f0a0046;
    public static final int g_photo_stroke = 0x7f0a0047;
    public static final int g_pink = 0x7f0a0048;
    public static final int g_red = 0x7f0a0049;
    public static final int g_task_list_tasknum = 0x7f0a004a;
    /**
     * These four g_task_process_stage_ names take 0x4b to 0x4e. The current pair comes before the
     * past pair because 'c' sorts before 'p'.
     */
    public static final int g_task_process_stage_current_bg = 0x7f0a004b;
    public static final int g_task_process_stage_current_textview = 0x7f0a004c;
    public static final int g_task_process_stage_past_bg = 0x7f0a004d;
    public static final int g_task_process_stage_past_textview = 0x7f0a004e;
    public static final int g_text = 0x7f0a004f;
    public static final int g_title_bg = 0x7f0a0050;
    public static final int g_title_tab_bg_normal = 0x7f0a0051;
    public static final int g_title_tab_bg_selected = 0x7f0a0052;
    public static final int g_title_tab_line = 0x7f0a0053;
    public static final int g_transparent = 0x7f0a0054;
    public static final int g_white = 0x7f0a0055;
    /**
     * gray, graywhite and green through green5 take 0x56 to 0x5c, and grgray follows at 0x5d. At
     * the third letter, 'e' in green sorts before 'g' in grgray.
     */
    public static final int gray = 0x7f0a0056;
    public static final int graywhite = 0x7f0a0057;
    public static final int green = 0x7f0a0058;
    public static final int green2 = 0x7f0a0059;
    public static final int green3 = 0x7f0a005a;
    public static final int green4 = 0x7f0a005b;
    public static final int green5 = 0x7f0a005c;
    public static final int grgray = 0x7f0a005d;
    public static final int header = 0x7f0a005e;
    public static final int help_button_view = 0x7f0a005f;
    public static final int help_view = 0x7f0a0060;
    public static final int home_bg = 0x7f0a0061;
    public static final int home_tab_text = 0x7f0a0062;
    public static final int home_underline = 0x7f0a0063;
    public static final int homepage_color = 0x7f0a0064;
    /**
     * Numeric suffixes sort as text, not as numbers. huafei_20 (0x65) and huafei_30 (0x66) come
     * first, then huafei_5 (0x67), then huafei_50 (0x68), because "5" ends before "50" continues.
     * A loop over these ids in numeric order of the suffix would not match id order.
     */
    public static final int huafei_20 = 0x7f0a0065;
    public static final int huafei_30 = 0x7f0a0066;
    public static final int huafei_5 = 0x7f0a0067;
    public static final int huafei_50 = 0x7f0a0068;
    public static final int item_selected_bg = 0x7f0a0069;
    /**
     * The law_ names take nine consecutive ids, 0x6a to 0x72. They include the first and not_first
     * list item pairs, the textview pair and the three list and slip backgrounds.
     */
    public static final int law_left_list_item_first_normal = 0x7f0a006a;
    public static final int law_left_list_item_first_press = 0x7f0a006b;
    public static final int law_left_list_item_not_first_normal = 0x7f0a006c;
    public static final int law_left_list_item_not_first_press = 0x7f0a006d;
    public static final int law_left_list_item_textview_normal = 0x7f0a006e;
    public static final int law_left_list_item_textview_press = 0x7f0a006f;
    public static final int law_list_view_bg = 0x7f0a0070;
    public static final int law_slip_action_bg = 0x7f0a0071;
    public static final int law_slip_no_action_bg = 0x7f0a0072;
    /**
     * light_color_1 and the list_ names through list_title_fore_color_1 take 0x73 to 0x7a. The
     * list_item_fore_color_1 to _4 run is ordered by its single-digit suffix.
     */
    public static final int light_color_1 = 0x7f0a0073;
    public static final int list_divider_1 = 0x7f0a0074;
    public static final int list_item_bg_color_1 = 0x7f0a0075;
    public static final int list_item_fore_color_1 = 0x7f0a0076;
    public static final int list_item_fore_color_2 = 0x7f0a0077;
    public static final int list_item_fore_color_3 = 0x7f0a0078;
    public static final int list_item_fore_color_4 = 0x7f0a0079;
    public static final int list_title_fore_color_1 = 0x7f0a007a;
    /**
     * The md_ block runs from 0x7b to 0x17c, 258 entries. Most color families here have 14
     * members. Text order puts _50 after _400, so md_amber_400 is 0x7e and md_amber_50 is 0x7f,
     * then _500 through _900 and the _a100 to _a700 names follow.
     */
    public static final int md_amber_100 = 0x7f0a007b;
    public static final int md_amber_200 = 0x7f0a007c;
    public static final int md_amber_300 = 0x7f0a007d;
    public static final int md_amber_400 = 0x7f0a007e;
    public static final int md_amber_50 = 0x7f0a007f;
    public static final int md_amber_500 = 0x7f0a0080;
    public static final int md_amber_600 = 0x7f0a0081;
    public static final int md_amber_700 = 0x7f0a0082;
    public static final int md_amber_800 = 0x7f0a0083;
    public static final int md_amber_900 = 0x7f0a0084;
    public static final int md_amber_a100 = 0x7f0a0085;
    public static final int md_amber_a200 = 0x7f0a0086;
    public static final int md_amber_a400 = 0x7f0a0087;
    public static final int md_amber_a700 = 0x7f0a0088;
    /**
     * md_black is a single entry at 0x89, between the amber and blue families, because "black"
     * sorts after "amber" and before "blue".
     */
    public static final int md_black = 0x7f0a0089;
    /**
     * md_blue_ and md_blue_grey_ share a prefix, so md_blue_a700 (0x97) sorts before
     * md_blue_grey_100 (0x98). 'a' sorts before 'g' after the shared "md_blue_".
     */
    public static final int md_blue_100 = 0x7f0a008a;
    public static final int md_blue_200 = 0x7f0a008b;
    public static final int md_blue_300 = 0x7f0a008c;
    public static final int md_blue_400 = 0x7f0a008d;
    public static final int md_blue_50 = 0x7f0a008e;
    public static final int md_blue_500 = 0x7f0a008f;
    public static final int md_blue_600 = 0x7f0a0090;
    public static final int md_blue_700 = 0x7f0a0091;
    public static final int md_blue_800 = 0x7f0a0092;
    public static final int md_blue_900 = 0x7f0a0093;
    public static final int md_blue_a100 = 0x7f0a0094;
    public static final int md_blue_a200 = 0x7f0a0095;
    public static final int md_blue_a400 = 0x7f0a0096;
    public static final int md_blue_a700 = 0x7f0a0097;
    /**
     * md_blue_grey_ has ten members, 0x98 to 0xa1, with no _a names. Code indexing a family by a
     * fixed member count would break on it.
     */
    public static final int md_blue_grey_100 = 0x7f0a0098;
    public static final int md_blue_grey_200 = 0x7f0a0099;
    public static final int md_blue_grey_300 = 0x7f0a009a;
    public static final int md_blue_grey_400 = 0x7f0a009b;
    public static final int md_blue_grey_50 = 0x7f0a009c;
    public static final int md_blue_grey_500 = 0x7f0a009d;
    public static final int md_blue_grey_600 = 0x7f0a009e;
    public static final int md_blue_grey_700 = 0x7f0a009f;
    public static final int md_blue_grey_800 = 0x7f0a00a0;
    public static final int md_blue_grey_900 = 0x7f0a00a1;
    /**
     * md_brown_ also has ten members, 0xa2 to 0xab, without _a names, like md_blue_grey_ and
     * md_grey_.
     */
    public static final int md_brown_100 = 0x7f0a00a2;
    public static final int md_brown_200 = 0x7f0a00a3;
    public static final int md_brown_300 = 0x7f0a00a4;
    public static final int md_brown_400 = 0x7f0a00a5;
    public static final int md_brown_50 = 0x7f0a00a6;
    public static final int md_brown_500 = 0x7f0a00a7;
    public static final int md_brown_600 = 0x7f0a00a8;
    public static final int md_brown_700 = 0x7f0a00a9;
    public static final int md_brown_800 = 0x7f0a00aa;
    public static final int md_brown_900 = 0x7f0a00ab;
    public static final int md_cyan_100 = 0x7f0a00ac;
    public static final int md_cyan_200 = 0x7f0a00ad;
    public static final int md_cyan_300 = 0x7f0a00ae;
    public static final int md_cyan_400 = 0x7f0a00af;
    public static final int md_cyan_50 = 0x7f0a00b0;
    public static final int md_cyan_500 = 0x7f0a00b1;
    public static final int md_cyan_600 = 0x7f0a00b2;
    public static final int md_cyan_700 = 0x7f0a00b3;
    public static final int md_cyan_800 = 0x7f0a00b4;
    public static final int md_cyan_900 = 0x7f0a00b5;
    public static final int md_cyan_a100 = 0x7f0a00b6;
    public static final int md_cyan_a200 = 0x7f0a00b7;
    public static final int md_cyan_a400 = 0x7f0a00b8;
    public static final int md_cyan_a700 = 0x7f0a00b9;
    /**
     * md_deep_orange_ has sixteen members, 0xba to 0xc9. Besides the usual fourteen it also has
     * md_deep_orange_a800 and md_deep_orange_a900 at 0xc8 and 0xc9.
     */
    public static final int md_deep_orange_100 = 0x7f0a00ba;
    public static final int md_deep_orange_200 = 0x7f0a00bb;
    public static final int md_deep_orange_300 = 0x7f0a00bc;
    public static final int md_deep_orange_400 = 0x7f0a00bd;
    public static final int md_deep_orange_50 = 0x7f0a00be;
    public static final int md_deep_orange_500 = 0x7f0a00bf;
    public static final int md_deep_orange_600 = 0x7f0a00c0;
    public static final int md_deep_orange_700 = 0x7f0a00c1;
    public static final int md_deep_orange_800 = 0x7f0a00c2;
    public static final int md_deep_orange_900 = 0x7f0a00c3;
    public static final int md_deep_orange_a100 = 0x7f0a00c4;
    public static final int md_deep_orange_a200 = 0x7f0a00c5;
    public static final int md_deep_orange_a400 = 0x7f0a00c6;
    public static final int md_deep_orange_a700 = 0x7f0a00c7;
    public static final int md_deep_orange_a800 = 0x7f0a00c8;
    public static final int md_deep_orange_a900 = 0x7f0a00c9;
    public static final int md_deep_purple_100 = 0x7f0a00ca;
    public static final int md_deep_purple_200 = 0x7f0a00cb;
    public static final int md_deep_purple_300 = 0x7f0a00cc;
    public static final int md_deep_purple_400 = 0x7f0a00cd;
    public static final int md_deep_purple_50 = 0x7f0a00ce;
    public static final int md_deep_purple_500 = 0x7f0a00cf;
    public static final int md_deep_purple_600 = 0x7f0a00d0;
    public static final int md_deep_purple_700 = 0x7f0a00d1;
    public static final int md_deep_purple_800 = 0x7f0a00d2;
    public static final int md_deep_purple_900 = 0x7f0a00d3;
    public static final int md_deep_purple_a100 = 0x7f0a00d4;
    public static final int md_deep_purple_a200 = 0x7f0a00d5;
    public static final int md_deep_purple_a400 = 0x7f0a00d6;
    public static final int md_deep_purple_a700 = 0x7f0a00d7;
    public static final int md_green_100 = 0x7f0a00d8;
    public static final int md_green_200 = 0x7f0a00d9;
    public static final int md_green_300 = 0x7f0a00da;
    public static final int md_green_400 = 0x7f0a00db;
    public static final int md_green_50 = 0x7f0a00dc;
    public static final int md_green_500 = 0x7f0a00dd;
    public static final int md_green_600 = 0x7f0a00de;
    public static final int md_green_700 = 0x7f0a00df;
    public static final int md_green_800 = 0x7f0a00e0;
    public static final int md_green_900 = 0x7f0a00e1;
    public static final int md_green_a100 = 0x7f0a00e2;
    public static final int md_green_a200 = 0x7f0a00e3;
    public static final int md_green_a400 = 0x7f0a00e4;
    public static final int md_green_a700 = 0x7f0a00e5;
    /**
     * md_grey_ has ten members, 0xe6 to 0xef, and no _a names.
     */
    public static final int md_grey_100 = 0x7f0a00e6;
    public static final int md_grey_200 = 0x7f0a00e7;
    public static final int md_grey_300 = 0x7f0a00e8;
    public static final int md_grey_400 = 0x7f0a00e9;
    public static final int md_grey_50 = 0x7f0a00ea;
    public static final int md_grey_500 = 0x7f0a00eb;
    public static final int md_grey_600 = 0x7f0a00ec;
    public static final int md_grey_700 = 0x7f0a00ed;
    public static final int md_grey_800 = 0x7f0a00ee;
    public static final int md_grey_900 = 0x7f0a00ef;
    public static final int md_indigo_100 = 0x7f0a00f0;
    public static final int md_indigo_200 = 0x7f0a00f1;
    public static final int md_indigo_300 = 0x7f0a00f2;
    public static final int md_indigo_400 = 0x7f0a00f3;
    public static final int md_indigo_50 = 0x7f0a00f4;
    public static final int md_indigo_500 = 0x7f0a00f5;
    public static final int md_indigo_600 = 0x7f0a00f6;
    public static final int md_indigo_700 = 0x7f0a00f7;
    public static final int md_indigo_800 = 0x7f0a00f8;
    public static final int md_indigo_900 = 0x7f0a00f9;
    public static final int md_indigo_a100 = 0x7f0a00fa;
    public static final int md_indigo_a200 = 0x7f0a00fb;
    public static final int md_indigo_a400 = 0x7f0a00fc;
    public static final int md_indigo_a700 = 0x7f0a00fd;
    /**
     * md_light_blue_ and md_light_green_ sort after md_indigo_ and before md_lime_. "light" sorts
     * before "lime" because 'g' sorts before 'm'.
     */
    public static final int md_light_blue_100 = 0x7f0a00fe;
    public static final int md_light_blue_200 = 0x7f0a00ff;
    public static final int md_light_blue_300 = 0x7f0a0100;
    public static final int md_light_blue_400 = 0x7f0a0101;
    public static final int md_light_blue_50 = 0x7f0a0102;
    public static final int md_light_blue_500 = 0x7f0a0103;
    public static final int md_light_blue_600 = 0x7f0a0104;
    public static final int md_light_blue_700 = 0x7f0a0105;
    public static final int md_light_blue_800 = 0x7f0a0106;
    public static final int md_light_blue_900 = 0x7f0a0107;
    public static final int md_light_blue_a100 = 0x7f0a0108;
    public static final int md_light_blue_a200 = 0x7f0a0109;
    public static final int md_light_blue_a400 = 0x7f0a010a;
    public static final int md_light_blue_a700 = 0x7f0a010b;
    public static final int md_light_green_100 = 0x7f0a010c;
    public static final int md_light_green_200 = 0x7f0a010d;
    public static final int md_light_green_300 = 0x7f0a010e;
    public static final int md_light_green_400 = 0x7f0a010f;
    public static final int md_light_green_50 = 0x7f0a0110;
    public static final int md_light_green_500 = 0x7f0a0111;
    public static final int md_light_green_600 = 0x7f0a0112;
    public static final int md_light_green_700 = 0x7f0a0113;
    public static final int md_light_green_800 = 0x7f0a0114;
    public static final int md_light_green_900 = 0x7f0a0115;
    public static final int md_light_green_a100 = 0x7f0a0116;
    public static final int md_light_green_a200 = 0x7f0a0117;
    public static final int md_light_green_a400 = 0x7f0a0118;
    public static final int md_light_green_a700 = 0x7f0a0119;
    public static final int md_lime_100 = 0x7f0a011a;
    public static final int md_lime_200 = 0x7f0a011b;
    public static final int md_lime_300 = 0x7f0a011c;
    public static final int md_lime_400 = 0x7f0a011d;
    public static final int md_lime_50 = 0x7f0a011e;
    public static final int md_lime_500 = 0x7f0a011f;
    public static final int md_lime_600 = 0x7f0a0120;
    public static final int md_lime_700 = 0x7f0a0121;
    public static final int md_lime_800 = 0x7f0a0122;
    public static final int md_lime_900 = 0x7f0a0123;
    public static final int md_lime_a100 = 0x7f0a0124;
    public static final int md_lime_a200 = 0x7f0a0125;
    public static final int md_lime_a400 = 0x7f0a0126;
    public static final int md_lime_a700 = 0x7f0a0127;
    public static final int md_orange_100 = 0x7f0a0128;
    public static final int md_orange_200 = 0x7f0a0129;
    public static final int md_orange_300 = 0x7f0a012a;
    public static final int md_orange_400 = 0x7f0a012b;
    public static final int md_orange_50 = 0x7f0a012c;
    public static final int md_orange_500 = 0x7f0a012d;
    public static final int md_orange_600 = 0x7f0a012e;
    public static final int md_orange_700 = 0x7f0a012f;
    public static final int md_orange_800 = 0x7f0a0130;
    public static final int md_orange_900 = 0x7f0a0131;
    public static final int md_orange_a100 = 0x7f0a0132;
    public static final int md_orange_a200 = 0x7f0a0133;
    public static final int md_orange_a400 = 0x7f0a0134;
    public static final int md_orange_a700 = 0x7f0a0135;
    public static final int md_pink_100 = 0x7f0a0136;
    public static final int md_pink_200 = 0x7f0a0137;
    public static final int md_pink_300 = 0x7f0a0138;
    public static final int md_pink_400 = 0x7f0a0139;
    public static final int md_pink_50 = 0x7f0a013a;
    public static final int md_pink_500 = 0x7f0a013b;
    public static final int md_pink_600 = 0x7f0a013c;
    public static final int md_pink_700 = 0x7f0a013d;
    public static final int md_pink_800 = 0x7f0a013e;
    public static final int md_pink_900 = 0x7f0a013f;
    public static final int md_pink_a100 = 0x7f0a0140;
    public static final int md_pink_a200 = 0x7f0a0141;
    public static final int md_pink_a400 = 0x7f0a0142;
    public static final int md_pink_a700 = 0x7f0a0143;
    public static final int md_purple_100 = 0x7f0a0144;
    public static final int md_purple_200 = 0x7f0a0145;
    public static final int md_purple_300 = 0x7f0a0146;
    public static final int md_purple_400 = 0x7f0a0147;
    public static final int md_purple_50 = 0x7f0a0148;
    public static final int md_purple_500 = 0x7f0a0149;
    public static final int md_purple_600 = 0x7f0a014a;
    public static final int md_purple_700 = 0x7f0a014b;
    public static final int md_purple_800 = 0x7f0a014c;
    public static final int md_purple_900 = 0x7f0a014d;
    public static final int md_purple_a100 = 0x7f0a014e;
    public static final int md_purple_a200 = 0x7f0a014f;
    public static final int md_purple_a400 = 0x7f0a0150;
    public static final int md_purple_a700 = 0x7f0a0151;
    public static final int md_red_100 = 0x7f0a0152;
    public static final int md_red_200 = 0x7f0a0153;
    public static final int md_red_300 = 0x7f0a0154;
    public static final int md_red_400 = 0x7f0a0155;
    public static final int md_red_50 = 0x7f0a0156;
    public static final int md_red_500 = 0x7f0a0157;
    public static final int md_red_600 = 0x7f0a0158;
    public static final int md_red_700 = 0x7f0a0159;
    public static final int md_red_800 = 0x7f0a015a;
    public static final int md_red_900 = 0x7f0a015b;
    public static final int md_red_a100 = 0x7f0a015c;
    public static final int md_red_a200 = 0x7f0a015d;
    public static final int md_red_a400 = 0x7f0a015e;
    public static final int md_red_a700 = 0x7f0a015f;
    public static final int md_teal_100 = 0x7f0a0160;
    public static final int md_teal_200 = 0x7f0a0161;
    public static final int md_teal_300 = 0x7f0a0162;
    public static final int md_teal_400 = 0x7f0a0163;
    public static final int md_teal_50 = 0x7f0a0164;
    public static final int md_teal_500 = 0x7f0a0165;
    public static final int md_teal_600 = 0x7f0a0166;
    public static final int md_teal_700 = 0x7f0a0167;
    public static final int md_teal_800 = 0x7f0a0168;
    public static final int md_teal_900 = 0x7f0a0169;
    public static final int md_teal_a100 = 0x7f0a016a;
    public static final int md_teal_a200 = 0x7f0a016b;
    public static final int md_teal_a400 = 0x7f0a016c;
    public static final int md_teal_a700 = 0x7f0a016d;
    /**
     * md_white is a single entry at 0x16e, between the teal and yellow families.
     */
    public static final int md_white = 0x7f0a016e;
    public static final int md_yellow_100 = 0x7f0a016f;
    public static final int md_yellow_200 = 0x7f0a0170;
    public static final int md_yellow_300 = 0x7f0a0171;
    public static final int md_yellow_400 = 0x7f0a0172;
    public static final int md_yellow_50 = 0x7f0a0173;
    public static final int md_yellow_500 = 0x7f0a0174;
    public static final int md_yellow_600 = 0x7f0a0175;
    public static final int md_yellow_700 = 0x7f0a0176;
    public static final int md_yellow_800 = 0x7f0a0177;
    public static final int md_yellow_900 = 0x7f0a0178;
    public static final int md_yellow_a100 = 0x7f0a0179;
    public static final int md_yellow_a200 = 0x7f0a017a;
    public static final int md_yellow_a400 = 0x7f0a017b;
    /**
     * Last md_ entry, 0x17c. From here the remaining names resume plain name order up to 0x1b3.
     */
    public static final int md_yellow_a700 = 0x7f0a017c;
    /**
     * The six my_ names take 0x17d to 0x182. The four my_case_ names come before the two
     * my_fenlei_ names.
     */
    public static final int my_case_date = 0x7f0a017d;
    public static final int my_case_dealopion = 0x7f0a017e;
    public static final int my_case_state = 0x7f0a017f;
    public static final int my_case_username = 0x7f0a0180;
    public static final int my_fenlei_addr = 0x7f0a0181;
    public static final int my_fenlei_type = 0x7f0a0182;
    /**
     * navi_fore_color_1 and navi_fore_color_2 are separate ids, 0x183 and 0x184, ordered by their
     * digit.
     */
    public static final int navi_fore_color_1 = 0x7f0a0183;
    public static final int navi_fore_color_2 = 0x7f0a0184;
    public static final int near_bg_color = 0x7f0a0185;
    public static final int near_by_grid_textcolor = 0x7f0a0186;
    public static final int newstittletime = 0x7f0a0187;
    public static final int orange = 0x7f0a0188;
    public static final int page_firstlevel_bg = 0x7f0a0189;
    public static final int peple = 0x7f0a018a;
    /**
     * possible_result_points (0x18b) and result_points (0x191) are distinct entries with distinct
     * ids. A shared word in the names does not link them.
     */
    public static final int possible_result_points = 0x7f0a018b;
    public static final int red = 0x7f0a018c;
    public static final int red1 = 0x7f0a018d;
    public static final int red2 = 0x7f0a018e;
    /**
     * The five result_ names take 0x18f to 0x193. result_image_border comes first because 'i'
     * sorts before 'm', 'p' and 't'.
     */
    public static final int result_image_border = 0x7f0a018f;
    public static final int result_minor_text = 0x7f0a0190;
    public static final int result_points = 0x7f0a0191;
    public static final int result_text = 0x7f0a0192;
    public static final int result_view = 0x7f0a0193;
    /**
     * The six sbc_ names take 0x194 to 0x199, ordered by the text after the prefix.
     */
    public static final int sbc_header_text = 0x7f0a0194;
    public static final int sbc_header_view = 0x7f0a0195;
    public static final int sbc_layout_view = 0x7f0a0196;
    public static final int sbc_list_item = 0x7f0a0197;
    public static final int sbc_page_number_text = 0x7f0a0198;
    public static final int sbc_snippet_text = 0x7f0a0199;
    public static final int share_text = 0x7f0a019a;
    public static final int share_view = 0x7f0a019b;
    public static final int status_text = 0x7f0a019c;
    public static final int status_view = 0x7f0a019d;
    /**
     * tabwidget_selector (0x19e) precedes tabwidget_selector_active (0x19f) because the shorter
     * name is a prefix of the longer one.
     */
    public static final int tabwidget_selector = 0x7f0a019e;
    public static final int tabwidget_selector_active = 0x7f0a019f;
    /**
     * The four task_state_ names take 0x1a0 to 0x1a3 in name order: error, new, preupload,
     * uploaded.
     */
    public static final int task_state_error = 0x7f0a01a0;
    public static final int task_state_new = 0x7f0a01a1;
    public static final int task_state_preupload = 0x7f0a01a2;
    public static final int task_state_uploaded = 0x7f0a01a3;
    /**
     * transparant (0x1a4) and transparent (0x1a5) are two separate entries with their own ids.
     * Passing one where the other is meant looks up a different resource, which may not hold the
     * same color. transparent_half follows at 0x1a6.
     */
    public static final int transparant = 0x7f0a01a4;
    public static final int transparent = 0x7f0a01a5;
    public static final int transparent_half = 0x7f0a01a6;
    public static final int updatebuttonbg = 0x7f0a01a7;
    public static final int v2_map_address = 0x7f0a01a8;
    /**
     * The three viewfinder_ names take 0x1a9 to 0x1ab. Frame, laser and mask follow plain letter
     * order.
     */
    public static final int viewfinder_frame = 0x7f0a01a9;
    public static final int viewfinder_laser = 0x7f0a01aa;
    public static final int viewfinder_mask = 0x7f0a01ab;
    /**
     * The vol_ names sort after voice_ because 'l' comes before 'i'? No: "voi" and "vol" differ at
     * the third letter, and 'i' sorts before 'l', so voice_assistant_tip_command (0x1ac) comes
     * first.
     */
    public static final int voice_assistant_tip_command = 0x7f0a01ac;
    public static final int vol_back_white = 0x7f0a01ad;
    public static final int vol_button_cancel = 0x7f0a01ae;
    public static final int vol_button_confirm = 0x7f0a01af;
    /**
     * vote_progress_slip (0x1b0) precedes vote_progress_slip_not (0x1b1) because the shorter name
     * is a prefix of the longer one.
     */
    public static final int vote_progress_slip = 0x7f0a01b0;
    public static final int vote_progress_slip_not = 0x7f0a01b1;
    public static final int weather_text_color = 0x7f0a01b2;
    /**
     * Highest index in name order, 0x01b3. Together with 0x01b4 on the first field, every index
     * from 0x0000 to 0x01b4 is used exactly once. Any added field needs an index outside that
     * range, or it would collide with an existing id.
     */
    public static final int white = 0x7f0a01b3;
}
