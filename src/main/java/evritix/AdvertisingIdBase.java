/*
 * Binder client base that writes an interface token into request parcels and sends them to a
 * remote IBinder as blocking calls. Callers get a request from obtainRequestParcel, add any
 * arguments, then pass it to transact or transactWithReply. That call always recycles the request.
 * A successful reply is returned for the caller to read and recycle.
 */
package evritix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int variant;

    public AdvertisingIdBase(IBinder remote, String descriptor, int variant) {
        this.variant = variant;
        // Only variant 1 uses the given descriptor; every other variant talks to the advertising id service.
        if (variant != 1) {
            this.remote = remote;
            this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        } else {
            this.remote = remote;
            this.descriptor = descriptor;
        }
    }

    public final Parcel obtainRequestParcel() {
        // Both branches write the same token, so every variant builds an identical request.
        switch (this.variant) {
            case 0:
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(this.descriptor);
                return request;
            default:
                Parcel defaultRequest = Parcel.obtain();
                defaultRequest.writeInterfaceToken(this.descriptor);
                return defaultRequest;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel transact(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a two-way blocking call, so reply holds the result when transact
            // returns.
            this.remote.transact(code, request, reply, 0);
            // readException throws if the remote side wrote an exception, before the caller reads
            // any result fields.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    public final Parcel transactWithReply(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }
}
