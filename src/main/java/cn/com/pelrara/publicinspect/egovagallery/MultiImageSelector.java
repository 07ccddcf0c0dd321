/*
 * Builds and launches the gallery picker activity from an Activity or a support Fragment, telling
 * it which kind of content to show. create returns one shared instance, made on first use. video
 * and image set the content type. start checks storage read permission before starting the
 * activity for a result, and shows a short toast instead when the permission is missing. The
 * content type is kept on the shared instance, so it carries over to later create calls until it
 * is changed.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MultiImageSelector {

    public static final int TYPE_CONTENT_IMAGE = 0;
    public static final int TYPE_CONTENT_VIDEO = 1;

    public static final String MODE_MULTI = "MODE_MULTI";

    public static final String EXTRA_RESULT = "photos";

    /**
     * Shared by both create methods; whichever create runs first decides which constructor builds
     * it.
     */
    private static MultiImageSelector instance;


    private int contentType = TYPE_CONTENT_IMAGE;

    @Deprecated
    private MultiImageSelector() {
    }

    private MultiImageSelector(byte unused) {
    }

    @Deprecated
    public static MultiImageSelector create(Context context) {
        if (instance == null) {
            instance = new MultiImageSelector();
        }
        return instance;
    }

    public static MultiImageSelector create() {
        if (instance == null) {
            instance = new MultiImageSelector((byte) 0);
        }
        return instance;
    }

    /**
     * Returns the shared instance, which is this object, because instances can only be obtained
     * through create.
     */
    public MultiImageSelector video(){
        contentType= MultiImageSelector.TYPE_CONTENT_VIDEO;
        return instance;
    }

    public MultiImageSelector image(){
        contentType= MultiImageSelector.TYPE_CONTENT_IMAGE;
        return instance;
    }



    public void start(Activity activity, final int requestCode) {
        if (checkPermission(activity)) {
            activity.startActivityForResult(this.buildIntent(activity), requestCode);
        } else {
                Toast.makeText(activity, "无权限", Toast.LENGTH_SHORT).show();
        }
    }

    public void start(Fragment fragment, final int requestCode) {
        final Context context = fragment.getContext();
        if (checkPermission(context)) {
            fragment.startActivityForResult(this.buildIntent(context), requestCode);
        } else {
                Toast.makeText(context, "无权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below Jelly Bean only the API level is checked and the result is true. From Jelly Bean up,
     * ContextCompat is asked whether READ_EXTERNAL_STORAGE is granted.
     */
    private static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, PelraraGalleryActivity.class);
        // Sent under this key as 0 for images or 1 for video.
        intent.putExtra("extra_type_content", contentType);
        return intent;
    }

}
