package evritix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy base. The caller owns every parcel it gets from obtainRequestParcel or gets back
 * from a transact call, and must recycle it.
 */
public class AdvertisingIdBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int variant;

    public AdvertisingIdBase(IBinder iBinder, String str, int i) {
        this.variant = i;
        // Only variant 1 uses the given descriptor; every other variant talks to the advertising id service.
        if (i != 1) {
            this.remote = iBinder;
            this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        } else {
            this.remote = iBinder;
            this.descriptor = str;
        }
    }

    /**
     * Starts a request with the descriptor written as the interface token. Both cases do the same
     * thing, so every variant gets an identical header.
     */
    public final Parcel obtainRequestParcel() {
        int i = this.variant;
        String str = this.descriptor;
        switch (i) {
            case 0:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(str);
                return obtain;
            default:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(str);
                return obtain2;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Always recycles the request. If a RuntimeException occurs, the reply is recycled too and the
     * exception is rethrown. readException rethrows any exception the service wrote into the
     * reply.
     */
    public final Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Same parcel rules as transact: the request is always recycled, and the caller must recycle
     * the returned reply.
     */
    public final Parcel transactWithReply(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
