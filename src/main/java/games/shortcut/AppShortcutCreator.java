/*
 * Rebuilds an AppShortcut from a safe parcel by reading fields by ID until the object's end, so
 * field order does not matter and unknown IDs are skipped. Fields absent from the parcel keep
 * their defaults: null label, component and URL, rank 0 and timestamp 0.
 */
package games.shortcut;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppShortcutCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // validateObjectHeader returns the end position of the object in the parcel, not a field
        // count, and the loop compares dataPosition against it.
        int length = SafeParcelReader.validateObjectHeader(source);
        String shortLabel = null;
        ComponentName component = null;
        String targetUrl = null;
        int rank = 0;
        long timestamp = 0L;
        while (source.dataPosition() < length) {
            int field = SafeParcelReader.readHeader(source);
            int fieldId = SafeParcelReader.getFieldId(field);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // An unknown ID is skipped using the size in its field header, so
                                // reading carries on with the next field.
                                SafeParcelReader.skipUnknownField(source, field);
                            } else {
                                targetUrl = SafeParcelReader.createString(source, field);
                            }
                        } else {
                            component = SafeParcelReader.createParcelable(source, field, ComponentName.CREATOR);
                        }
                    } else {
                        rank = SafeParcelReader.readInt(source, field);
                    }
                } else {
                    shortLabel = SafeParcelReader.createString(source, field);
                }
            } else {
                timestamp = SafeParcelReader.readLong(source, field);
            }
        }
        // Throws if reading stopped anywhere other than exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, length);
        return new AppShortcut(timestamp, shortLabel, rank, component, targetUrl);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppShortcut[size];
    }
}
