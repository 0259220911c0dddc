package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base for binder stubs; {@code kind} selects which handler receives incoming calls. */
public abstract class StubBinderBase extends Binder implements IInterface {

    public final int kind;

    public StubBinderBase(int kind, String descriptor) {
        super();
        this.kind = kind;
        // Binds the descriptor to this object, so queryLocalInterface returns it to in-process
        // callers that ask for the same descriptor.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        int i = kind;
        return this;
    }

    /** Handles an incoming call when {@code kind} is 0. */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

    /** Handles an incoming call when {@code kind} is 1; by default nothing is handled. */
    public boolean handleFallback(int code, Parcel data, Parcel reply) {
        return false;
    }

    /** Handles an incoming call for any other {@code kind}. */
    public abstract boolean handleRequest(Parcel data, int code);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Every branch applies the same interface check and dispatch; only the handler that
        // receives the call differs.
        switch (kind) {
            case 0:
                // Codes above 0xFFFFFF go to Binder first. If Binder does not handle one, it still
                // reaches the handler without an interface check.
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) return true;
                } else {
                    // Codes in the user range must carry this descriptor's token; a mismatch makes
                    // enforceInterface throw SecurityException.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply);
            case 1:
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) return true;
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleFallback(code, data, reply);
            default:
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) return true;
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleRequest(data, code);
        }
    }
}
