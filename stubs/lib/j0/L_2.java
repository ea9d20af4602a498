// Stand-in for Play services' Parcel helpers: b reads a typed object, e checks no data is left.
package j0;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class L_2 {
    /** An int marker (0 for null), then the object as its creator reads it. */
    public static Object b(Parcel data, Parcelable.Creator creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }

    public static void e(Parcel data) {
        int left = data.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
