/*
 * Immutable shortcut record written with the Play services safe-parcel format as numbered fields:
 * 1 timestamp, 2 short label, 3 rank, 4 component, 5 target URL. AppShortcutCreator reads the same
 * IDs back, so each number must match on both sides.
 */
package games.shortcut;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppShortcut extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppShortcut> CREATOR = new AppShortcutCreator();
    private final int rank;
    private final long timestamp;
    private final String shortLabel;
    private final ComponentName component;
    private final String targetUrl;

    AppShortcut(long timestamp, String shortLabel, int rank, ComponentName component, String targetUrl) {
        this.timestamp = timestamp;
        this.shortLabel = shortLabel;
        this.rank = rank;
        this.component = component;
        this.targetUrl = targetUrl;
    }

    public final String getTargetUrl() {
        return this.targetUrl;
    }

    public final int getRank() {
        return this.rank;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header position is kept so finishObjectHeader can fill in the total length after all
        // fields. The false arguments mean a null label, component or URL writes no field at all,
        // which the creator then reads back as null.
        int headerPos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, this.timestamp);
        SafeParcelWriter.writeString(out, 2, this.shortLabel, false);
        SafeParcelWriter.writeInt(out, 3, this.rank);
        SafeParcelWriter.writeParcelable(out, 4, this.component, flags, false);
        SafeParcelWriter.writeString(out, 5, this.targetUrl, false);
        SafeParcelWriter.finishObjectHeader(out, headerPos);
    }
}
