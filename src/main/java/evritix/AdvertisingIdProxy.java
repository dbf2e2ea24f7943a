/*
 * Client for the advertising id service over Binder. Each method builds a request carrying the
 * service token and sends it with a fixed transaction code: 1 for the id, 2 for the
 * limit-ad-tracking flag, 6 for the opt-out flag. It then reads one value from the reply and
 * recycles it.
 */
package evritix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends AdvertisingIdBase implements AdvertisingIdService {
    public AdvertisingIdProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 0);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel request = obtainRequestParcel();
        Parcel reply = transactWithReply(request, 1);
        String advertisingId = reply.readString();
        reply.recycle();
        return advertisingId;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel request = obtainRequestParcel();
        // Writes an int argument of 1; this is the only call here that sends an argument after the
        // token.
        request.writeInt(1);
        Parcel reply = transactWithReply(request, 2);
        // Any nonzero int reads as true, and 0 reads as false.
        boolean limitAdTracking = reply.readInt() != 0;
        reply.recycle();
        return limitAdTracking;
    }

    @Override
    public final boolean isOptedOut() throws RemoteException {
        Parcel request = obtainRequestParcel();
        Parcel reply = transactWithReply(request, 6);
        boolean optedOut = reply.readInt() != 0;
        reply.recycle();
        return optedOut;
    }
}
