// Stand-in for Play services' SafeParcelWriter. An object is a header (a marker and its length)
// followed by tagged fields; each field is its id, its payload size, then the payload. A null
// value writes no field.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SafeParcelWriter {
    static final int MARKER = 0x53504331;

    /** Starts an object; returns the position that finishObjectHeader(out, position) completes. */
    public static int beginObjectHeader(Parcel out) {
        out.writeInt(MARKER);
        int position = out.dataPosition();
        out.writeInt(0);
        return position;
    }

    public static void finishObjectHeader(Parcel out, int headerPosition) {
        int end = out.dataPosition();
        out.setDataPosition(headerPosition);
        out.writeInt(end - headerPosition - 4);
        out.setDataPosition(end);
    }

    public static void writeInt(Parcel out, int id, int value) {
        int start = beginField(out, id);
        out.writeInt(value);
        endField(out, start);
    }

    public static void writeLong(Parcel out, int id, long value) {
        int start = beginField(out, id);
        out.writeLong(value);
        endField(out, start);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        // writeNull is ignored here, so a null value never writes a field; the library's writer
        // writes an empty field for null when writeNull is true.
        if (value == null) return;
        int start = beginField(out, id);
        out.writeString(value);
        endField(out, start);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) return;
        int start = beginField(out, id);
        value.writeToParcel(out, flags);
        endField(out, start);
    }

    private static int beginField(Parcel out, int id) {
        out.writeInt(id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void endField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
