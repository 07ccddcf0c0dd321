/*
 * Point-of-interest entity that is both a Baidu map overlay item and an Android Parcelable, so one
 * object can be drawn on the map and passed between components. Constructors give the superclass a
 * GeoPoint with an empty title and snippet, while the fields below keep the full data. Once
 * mediaPath is set, makeMutiMediaBo turns its comma-separated media names into MultimediaBO
 * entries with download and cache paths and stores them as photoLists. writeToParcel flattens the
 * fields in a fixed order, and the CREATOR has to read them back in that same order.
 */
package cn.com.pelrara.publicinspect.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspect.PublicPOIBOCreator;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点实体类
 *
 */
public class PublicPOIBO extends OverlayItem implements Parcelable {
    /**
     * Request query prefix for downloading a media file; the normalized media name is appended
     * directly, with no separator in between.
     */
    public static final String HTTP_PREFIX = "product=11&reqType=downloadMedia&mediaName=";
    public static final String THUMB_SUFFIX = ".thumb";
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; the reading
     * logic lives in PublicPOIBOCreator.
     */
    public static final Parcelable.Creator<PublicPOIBO> CREATOR = new PublicPOIBOCreator();
    private String poiId;
    private String poiName;
    private int poiType;
    private String poiTypeName;
    private double latitude;
    private double longitude;
    private String address;
    private String simpleDesp;
    private String detailDesp;
    private String belongTo;
    private String phoneNum;
    private String mediaPath;
    private String createTime;
    private String lastUpdateTime;
    private int starLevelId = 0;
    /**
     * Stays null until makeMutiMediaBo runs for a supported type or setPhotoLists is called.
     */
    private List<MultimediaBO> photoLists;
    private String email;
    private String fax;


    /**
     * Placeholder position (-1, -1) with an empty title and snippet; callers fill the fields
     * through setters.
     */
    public PublicPOIBO() {
        super(new GeoPoint(-1, -1), "", "");

    }

    public PublicPOIBO(GeoPoint geoPoint, String title, String snippet) {
        super(geoPoint, title, snippet);
    }

    public PublicPOIBO(String poiId, String poiName, int poiType,
                       String poiTypeName, double latitude, double longitude,
                       String address, String simpleDesp, String detailDesp,
                       String belongTo, String phoneNum, String mediaPath,
                       String createTime, String lastUpdateTime, int starLevelId) {
        // The double coordinates are cast to int for the map point, which drops the fraction (31.9
        // becomes 31), while the latitude and longitude fields keep the exact values;
        // lastUpdateTime is stored here without the ten-character trim that setLastUpdateTime
        // applies.
        super(new GeoPoint((int) latitude, (int) longitude), "", "");
        this.poiId = poiId;
        this.poiName = poiName;
        this.poiType = poiType;
        this.poiTypeName = poiTypeName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.simpleDesp = simpleDesp;
        this.detailDesp = detailDesp;
        this.belongTo = belongTo;
        this.phoneNum = phoneNum;
        this.mediaPath = mediaPath;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.starLevelId = starLevelId;
    }

    public PublicPOIBO(String poiId, String poiName, String address, String phoneNum, String email) {
        // Contact-only form: the position is the (-1, -1) placeholder and poiType stays 0, so
        // makeMutiMediaBo does nothing for this object until a type is set.
        super(new GeoPoint((int) -1, (int) -1), "", "");
        this.poiId = poiId;
        this.poiName = poiName;
        this.address = address;
        this.phoneNum = phoneNum;
        this.email = email;
    }

    /**
     * poiId
     *
     * @return
     */
    public String getPOIID() {
        return poiId;
    }

    public void setPOIID(String poiId) {
        this.poiId = poiId;
    }

    /**
     * poiName
     *
     * @return
     */
    public String getPOIName() {
        return poiName;
    }

    public void setPOIName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * poi_type_id
     *
     * @return
     */
    public int getPOIType() {
        return poiType;
    }

    public void setPOIType(int poiType) {
        this.poiType = poiType;
    }

    /**
     * latitude
     *
     * @return
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * longitude
     *
     * @return
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * address
     *
     * @return
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * simpleDesp
     *
     * @return
     */
    public String getSimpleDesp() {
        return simpleDesp;
    }

    public void setSimpleDesp(String simpleDesp) {
        this.simpleDesp = simpleDesp;
    }

    /**
     * detailDesp
     *
     * @return
     */
    public String getDetailDesp() {
        return detailDesp;
    }

    public void setDetailDesp(String detailDesp) {
        this.detailDesp = detailDesp;
    }

    /**
     * belong to
     *
     * @return
     */
    public String getBelongTO() {
        return belongTo;
    }

    public void setBelongTO(String belongTo) {
        this.belongTo = belongTo;
    }

    /**
     * phoneNum
     *
     * @return
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * mediaPath
     *
     * @return
     */
    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    /**
     * create_time
     *
     * @return
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * last_update_time
     *
     * @return
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        // Keeps only the first ten characters, so a "yyyy-MM-dd HH:mm:ss" value becomes
        // "yyyy-MM-dd"; null or shorter strings are stored unchanged.
        if (lastUpdateTime != null && lastUpdateTime.length() >= 10) {
            this.lastUpdateTime = lastUpdateTime.substring(0, 10);
        } else {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    /**
     * poiTypeName
     *
     * @return
     */
    public String getPOITypeName() {
        return poiTypeName;
    }

    public void setPOITypeName(String poiTypeName) {
        this.poiTypeName = poiTypeName;
    }

    public List<MultimediaBO> getPhotoLists() {
        return photoLists;
    }

    public void setPhotoLists(List<MultimediaBO> photoLists) {
        this.photoLists = photoLists;
    }

    public int getStarLevelID() {
        return starLevelId;
    }

    public void setStarLevelID(int starLevelId) {
        this.starLevelId = starLevelId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * 根据mediaPath构造出详情里的多媒体文件列表
     */
    public void makeMutiMediaBo() {
        // Only types 1, 2 and 3 get a media list; for any other type, photoLists is left as it
        // was.
        if (this.getPOIType() == 1 || this.getPOIType() == 2 || this.getPOIType() == 3) {

            String middleFiles[] = null;
            String httpPath = "";
            String httpThumbPath = "";
            String file = "";
            String mediaName = "";
            List<MultimediaBO> mediaLists = new ArrayList<MultimediaBO>();
            // mediaPath must be non-null here or split throws; entries are separated by commas,
            // and split drops trailing empty strings.
            middleFiles = this.getMediaPath().split(",");


            for (int i = 0; i < middleFiles.length; i++) {
                // Skips the empty entries left by consecutive commas, so "a.jpg,,b.jpg" yields two
                // items.
                if (middleFiles[i] == null || middleFiles[i].equals("")) {
                    continue;
                }
                MultimediaBO bo = new MultimediaBO();
                bo.setType(0);

                String media_name = middleFiles[i];
                // Runs of backslashes become one slash, then runs of two or more slashes collapse
                // to one, so "pics\\a.jpg" and "pics//a.jpg" both become "pics/a.jpg"; on any
                // exception the raw entry is used instead.
                try {
                    //把多个\ 或 多个/ 转换成正常/ 防止文件找不到
                    mediaName = media_name.replaceAll("\\\\{1,}", "/").replaceAll("\\/{2,}", "/");

                } catch (Exception e) {
                    mediaName = middleFiles[i];
                }

                // The same normalized name feeds the download path, the thumbnail path (with
                // ".thumb" appended) and the local cache file, so all three stay in step.
                httpPath = HTTP_PREFIX + mediaName;
                httpThumbPath = HTTP_PREFIX + mediaName + THUMB_SUFFIX;

                file = Directory.CACHE_PATH + mediaName;

                bo.setHttpPath(httpPath);
                bo.setHttpThumbPath(httpThumbPath);
                bo.setFile(file);
                bo.setMediaName(mediaName);
                mediaLists.add(bo);
            }

            // Replaces any previous list; if every entry was empty, the result is an empty list,
            // not null.
            this.setPhotoLists(mediaLists);

        }
    }

    /**
     * No file descriptors are written into the parcel, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed order; adding or reordering a field here needs the same
     * change on the reading side of CREATOR, or later values are read into the wrong fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiId);
        out.writeString(poiName);
        out.writeInt(poiType);
        out.writeString(poiTypeName);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(address);
        out.writeString(simpleDesp);
        out.writeString(detailDesp);
        out.writeString(belongTo);
        out.writeString(phoneNum);
        out.writeString(mediaPath);
        out.writeString(createTime);
        out.writeString(lastUpdateTime);
        out.writeInt(starLevelId);
    }
}
