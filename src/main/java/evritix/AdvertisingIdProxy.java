package evritix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls transaction codes 1, 2 and 6 on the advertising id service. Each reply is recycled once
 * its single value is read.
 */
public final class AdvertisingIdProxy extends AdvertisingIdBase implements AdvertisingIdService {
    public AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 0);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 1 replies with one string, which may be null.
        Parcel transactWithReply = transactWithReply(obtainRequestParcel, 1);
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int i = ParcelHelper.MARKER;
        // Code 2 sends the int 1 as its only argument.
        obtainRequestParcel.writeInt(1);
        Parcel transactWithReply = transactWithReply(obtainRequestParcel, 2);
        // Any nonzero int reads as true.
        boolean z = transactWithReply.readInt() != 0;
        transactWithReply.recycle();
        return z;
    }

    @Override
    public final boolean isOptedOut() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Code 6 takes no arguments and replies with one int flag.
        Parcel transactWithReply = transactWithReply(obtainRequestParcel, 6);
        int i = ParcelHelper.MARKER;
        boolean z = transactWithReply.readInt() != 0;
        transactWithReply.recycle();
        return z;
    }
}
