// Stand-in for Play services' SafeParcelReader, for what SafeParcelWriter writes:
// fields in any order.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class SafeParcelReader {
    /** Reads the object header; returns the position where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        if (in.readInt() != SafeParcelWriter.MARKER) throw new BadParcelableException("Expected object header");
        int length = in.readInt();
        int end = in.dataPosition() + length;
        if (length < 0 || end > in.dataSize()) throw new BadParcelableException("Size read is invalid");
        return end;
    }

    /** Reads a field's header: its id. The payload size follows. */
    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    /**
     * Here the whole header int is the field id and the payload size is a separate int that
     * follows; the library's reader packs both into one int, with the id in its low 16 bits.
     */
    public static int getFieldId(int field) {
        return field;
    }

    public static void skipUnknownField(Parcel in, int field) {
        int size = in.readInt();
        in.setDataPosition(in.dataPosition() + size);
    }

    public static String createString(Parcel in, int field) {
        int end = payloadEnd(in);
        String value = in.readString();
        in.setDataPosition(end);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel in, int field, Parcelable.Creator<T> creator) {
        int end = payloadEnd(in);
        T value = creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static int readInt(Parcel in, int field) {
        int end = payloadEnd(in);
        int value = in.readInt();
        in.setDataPosition(end);
        return value;
    }

    public static long readLong(Parcel in, int field) {
        int end = payloadEnd(in);
        long value = in.readLong();
        in.setDataPosition(end);
        return value;
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) throw new BadParcelableException("Overread allowed size end=" + end);
    }

    private static int payloadEnd(Parcel in) {
        int size = in.readInt();
        return in.dataPosition() + size;
    }
}
