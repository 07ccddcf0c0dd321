/*
 * Holds one extension entry: an ID that stays -1 until setID is called, a display name and an icon
 * resource ID used as a row background by the adapter.
 */
package cn.com.pelrara.publicinspect.im.add;

/**
 * 扩展聊天实体类
 */
public class IMAddItemBO {
    private final String tag = "[IMAddItemBO]";

    private int id = -1;
    private String name;
    private int iconId;

    public IMAddItemBO() {

    }

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconID(int iconId) {
        this.iconId = iconId;
    }

    public int getIconID() {
        return iconId;
    }

}
