/*
 * Maps six menu resource names to identifiers of type 0x0c in the application package, numbered
 * 0x0000 to 0x0005 in name order.
 */
package cn.com.pelrara.publicinspect;

public final class R$menu {
    public static final int login = 0x7f0c0000;
    public static final int mucchat_menu = 0x7f0c0001;
    public static final int report_media_gallery = 0x7f0c0002;
    public static final int report_photo_gallery = 0x7f0c0003;
    public static final int report_sound_listview = 0x7f0c0004;
    public static final int report_video_galery = 0x7f0c0005;
}
