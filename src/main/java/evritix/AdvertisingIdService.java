/*
 * Calls a client can make on the advertising id service; each one may throw RemoteException if the
 * Binder call fails.
 */
package evritix;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean isOptedOut() throws RemoteException;
}
