/*
 * Rebuilds a GalleryActivity.ImageBo from a Parcel. It reads three strings and an int, in the same
 * order the writer must have used.
 */
package cn.com.pelrara.publicinspect;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;

public final class ImageBoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source){
		GalleryActivity.ImageBo localImageBo = new GalleryActivity.ImageBo();
		// The order is fixed: localPath, httpPath, thumbLocalpath, then isOriginalPic. A
		// reordering on either side would shift the values into the wrong fields.
		localImageBo.localPath = source.readString();
		localImageBo.httpPath = source.readString();
        localImageBo.thumbLocalpath = source.readString();
        localImageBo.isOriginalPic = source.readInt();
		return localImageBo;
	}
	@Override
	public final Object[] newArray(int size){
		return new GalleryActivity.ImageBo[size];
	}
}
