/*
 * Stand-in for FCM's RemoteMessage: a Bundle of message data.
 */
package fcm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IncomingMessage implements Parcelable {
    public final Bundle data;

    public IncomingMessage(Bundle data) {
        this.data = data;
    }

    /** The notification title, null for a data-only message. */
    public String notificationPayload() {
        return data.getString("gcm.n.title");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
