package games.shortcut;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppShortcutCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int length = R.b_2.v(source);
        String shortLabel = null;
        ComponentName component = null;
        String targetUrl = null;
        int rank = 0;
        long timestamp = 0L;
        // Reads tagged fields until the end offset, in any order. An id that never appears keeps
        // its default: null, 0 or 0L.
        while (source.dataPosition() < length) {
            int field = R.b_2.o(source);
            int fieldId = R.b_2.k(field);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Any id outside 1 to 5 ends up here and sets no field.
                                R.b_2.u(source, field);
                            } else {
                                targetUrl = R.b_2.e(source, field);
                            }
                        } else {
                            component = (ComponentName) R.b_2.d(source, field, ComponentName.CREATOR);
                        }
                    } else {
                        rank = R.b_2.q(source, field);
                    }
                } else {
                    shortLabel = R.b_2.e(source, field);
                }
            } else {
                timestamp = R.b_2.r(source, field);
            }
        }
        R.b_2.j(source, length);
        // The constructor takes timestamp first, so argument order differs from the field-id
        // order.
        return new AppShortcut(timestamp, shortLabel, rank, component, targetUrl);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppShortcut[size];
    }
}
