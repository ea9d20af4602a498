// Stand-in for Play services' safe-parcel reader, for what R.c_2 writes: fields in any order.
package R;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class b_2 {
    /** Reads the object header; returns the position where the object ends. */
    public static int v(Parcel in) {
        if (in.readInt() != c_2.MARKER) throw new BadParcelableException("Expected object header");
        int length = in.readInt();
        int end = in.dataPosition() + length;
        if (length < 0 || end > in.dataSize()) throw new BadParcelableException("Size read is invalid");
        return end;
    }

    /** Reads a field's header: its id. The payload size follows. */
    public static int o(Parcel in) {
        return in.readInt();
    }

    public static int k(int field) {
        return field;
    }

    public static void u(Parcel in, int field) {
        int size = in.readInt();
        in.setDataPosition(in.dataPosition() + size);
    }

    public static String e(Parcel in, int field) {
        int end = payloadEnd(in);
        String value = in.readString();
        in.setDataPosition(end);
        return value;
    }

    public static Parcelable d(Parcel in, int field, Parcelable.Creator creator) {
        int end = payloadEnd(in);
        Parcelable value = (Parcelable) creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static int q(Parcel in, int field) {
        int end = payloadEnd(in);
        int value = in.readInt();
        in.setDataPosition(end);
        return value;
    }

    public static long r(Parcel in, int field) {
        int end = payloadEnd(in);
        long value = in.readLong();
        in.setDataPosition(end);
        return value;
    }

    public static void j(Parcel in, int end) {
        if (in.dataPosition() != end) throw new BadParcelableException("Overread allowed size end=" + end);
    }

    private static int payloadEnd(Parcel in) {
        int size = in.readInt();
        return in.dataPosition() + size;
    }
}
