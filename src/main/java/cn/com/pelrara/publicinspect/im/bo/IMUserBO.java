/*
 * Serializable holder for a chat participant: numeric id, login name, display name, online flag
 * and multi-talk speaking flag. equals compares only imUserName, so two objects with different ids
 * or display names are equal when their login names match. toString shows the id and both names
 * but not the flags.
 */
package cn.com.pelrara.publicinspect.im.bo;

import java.io.Serializable;

/**
 * 用户类
 */
public class IMUserBO implements Serializable {
    private static final long serialVersionUID = 2032858254926684349L;

    public IMUserBO() {
    }

    /**
     * Leaves userID at 0 and the speaking flag false.
     */
    public IMUserBO(String imUserName, String userName, boolean isOnline) {
        this.imUserName = imUserName;
        this.userName = userName;
        this.isOnline = isOnline;
    }

    /**
     * String fields start as empty strings rather than null, so a default instance compares equal
     * to another default instance.
     */
    private boolean isOnline = false;
    private boolean isMultiTalkSpeaking = false;
    private int userID = 0;
    private String imUserName = "";
    private String userName = "";

    /**
     * 获取用户编号
     *
     * @return 用户编号
     */
    public int getUserID() {
        return userID;
    }

    /**
     * 设置用户编号
     *
     * @param userID 用户编号
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * 获取用户名称
     *
     * @return 用户名称
     */
    public String getImUserName() {
        return imUserName;
    }

    /**
     * 设置用户登录名称
     *
     * @param imUserName 用户登录名称
     */
    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    /**
     * 获取登录名称
     *
     * @return 登录名称
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置登录名称
     *
     * @param userName 登录名称
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 是否在线
     *
     * @return 否在线 true：是
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    /**
     * 设置是否在线
     *
     * @param isOnline 是否在线 true：是
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /*
     * 获取讲话状态
     * @return true：讲话状态
     */
    public boolean getIsMultiTalkSpeaking() {
        return isMultiTalkSpeaking;
    }

    /*
     * 设置讲话状态
     * @param isMultiTalkSpeaking true:讲话状态
     */
    public void setIsMultiTalkSpeaking(boolean isMultiTalkSpeaking) {
        this.isMultiTalkSpeaking = isMultiTalkSpeaking;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof IMUserBO) {
            String userName = ((IMUserBO) o).imUserName;
            // A null login name on the other object gives false, even when this object's login
            // name is null as well.
            if (userName != null)
                result = userName.equals(this.getImUserName());
        }
        return result;
    }

    @Override
    public String toString() {
        return "IMUserBO [userID=" + userID + ", imUserName=" + imUserName + ", userName=" + userName + "]";
    }
}
