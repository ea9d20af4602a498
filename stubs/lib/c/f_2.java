// Stand-in for androidx.activity's IntentSenderRequest: the IntentSender to launch, as a Parcelable.
package c;

import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class f_2 implements Parcelable {
    public static final Parcelable.Creator<f_2> CREATOR = new Parcelable.Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2(IntentSender.readIntentSenderOrNullFromParcel(in));
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    private final IntentSender intentSender;

    public f_2(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        IntentSender.writeIntentSenderOrNullToParcel(intentSender, out);
    }
}
