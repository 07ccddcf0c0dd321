/*
 * Serializable data holder for one message row, used by MessageListActivity, which reads its id
 * and switches its read flag in memory when a row is tapped. Its fields are package-private, so
 * classes in this package can also set them directly instead of through the setters.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import java.io.Serializable;

public class MyMessage implements Serializable {

    /**
     * Values for readFlag; an int field starts at 0, so a newly built message counts as unread
     * until its flag is set to READ_FLAG_READ.
     */
    public static final int READ_FLAG_UNREAD = 0;

    public static final int READ_FLAG_READ = 1;

    int messageId;
    int messageType;
    String title;
    String content;
    String createTime;

    public int getMessageid() {
        return messageId;
    }

    public void setMessageid(int messageid) {
        this.messageId = messageid;
    }

    public int getMessagetype() {
        return messageType;
    }

    public void setMessagetype(int messagetype) {
        this.messageType = messagetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createTime;
    }

    public void setCreatetime(String createtime) {
        this.createTime = createtime;
    }

    int readFlag;
    String cellphone;
    int deleteFlag;

    public int getReadflag() {
        return readFlag;
    }

    public void setReadflag(int readflag) {
        this.readFlag = readflag;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getDeleteflag() {
        return deleteFlag;
    }

    public void setDeleteflag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

}
