/*
 * Holds one scanned image folder: its path, the path of a preview image, an image count, and a
 * display name taken from the last path segment.
 */
package cn.com.pelrara.publicinspect.egovagallery;

public class ImageFloder
{

    private String dir;

    private String firstImagePath;

    private String slashName;

    private int count;


    public String getDir()
    {
        return dir;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
        // Everything from the last slash on is kept, so "/sdcard/DCIM" gives "/DCIM"; getName then
        // drops that leading slash to return "DCIM".
        int lastIndexOf = this.dir.lastIndexOf("/");
        this.slashName =this.dir.substring(lastIndexOf);
    }

    public String getFirstImagePath()
    {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath)
    {
        this.firstImagePath = firstImagePath;
    }

    public String getName()
    {

        if(slashName!=null && slashName.length()>0)
        return slashName.substring(1, slashName.length());
        else
            return slashName;
    }


    /**
     * Three path endings map to fixed labels, checked in this order; any other folder falls back
     * to getName().
     */
    public String getFolderName(){
        return dir.endsWith("/pelraRaMobile/Camera")?"云帆相机":dir.endsWith("/DCIM/Camera")?"系统相机":dir.endsWith("pelraRaMobile/Medias/AddMedia")?"即时通讯":getName();
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
