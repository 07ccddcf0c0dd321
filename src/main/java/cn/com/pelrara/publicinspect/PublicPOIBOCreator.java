/*
 * Parcelable creator. createFromParcel reads fifteen values and passes them to PublicPOIBO's
 * constructor, and newArray allocates typed arrays for the framework.
 */
package cn.com.pelrara.publicinspect;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;

/**
 * Rebuilds a PublicPOIBO from a parcel, reading the fields in the order writeToParcel wrote them.
 */
public final class PublicPOIBOCreator implements Parcelable.Creator<PublicPOIBO> {

	@Override
	public PublicPOIBO createFromParcel(Parcel in) {
		// Arguments are evaluated left to right, so the read order is the parameter order: string,
		// string, int, string, two doubles, eight strings, int. Any change must match the writing
		// side.
		return new PublicPOIBO(in.readString(), in.readString(), in.readInt(), in.readString(),
				in.readDouble(), in.readDouble(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readInt());
	}

	@Override
	public PublicPOIBO[] newArray(int size) {
		return new PublicPOIBO[size];
	}
}
