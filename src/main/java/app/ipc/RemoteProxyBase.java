/*
 * Base for binder client proxies. createRequest starts a parcel with the interface token. One of
 * the transact methods then sends that parcel to the remote binder and recycles it. Any remote
 * failure, or exception reported in the reply, is rethrown unchecked.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base for binder client proxies that send parcels to a remote binder. */
public abstract class RemoteProxyBase implements IInterface {

    public final int kind;

    public final IBinder remote;

    public final String descriptor;

    public RemoteProxyBase(IBinder remote, String descriptor, int kind) {
        this.kind = kind;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Every kind returns the same remote binder.
        switch (kind) {
            case 0:
                return remote;
            case 1:
                return remote;
            default:
                return remote;
        }
    }

    public Parcel createRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Returns the reply already read past its exception header, so the caller reads results next
     * and must recycle it. The request parcel is recycled on every path, and the reply is recycled
     * here only when an exception escapes.
     */
    public Parcel transactForReply(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            reply.recycle();
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Recycles both parcels itself, so the caller gets no reply and must not reuse data after the
     * call.
     */
    public void transactVoid(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked RemoteException leave without a throws clause; the
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
