/*
 * Parcelable creator for AutoScrollTextView.SavedState: it rebuilds one state from a parcel and
 * makes typed arrays of that state.
 */
package cn.com.pelrara.publicinspect;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspect.widget.AutoScrollTextView;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // The extra byte argument is passed as zero.
        return new AutoScrollTextView.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AutoScrollTextView.SavedState[size];
    }
}
