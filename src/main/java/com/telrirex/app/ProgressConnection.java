package com.telrirex.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface. The stub and its callers must use the same descriptor string.
 */
public interface ProgressConnection extends IInterface {

    void registerCallback(LocationCallback callback) throws RemoteException;
    public void release() throws RemoteException;

    public static abstract class ProgressConnectionStub extends Binder implements ProgressConnection {


        public ProgressConnectionStub() {
            attachInterface(this, "com.telrirex.app.CastielProgressConnection");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query so callers can verify the interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.telrirex.app.CastielProgressConnection");
                    return true;
                // Code 1 is registerCallback and code 2 is release. Callers must write the
                // interface token first, or enforceInterface throws SecurityException.
                case 1:
                    data.enforceInterface("com.telrirex.app.CastielProgressConnection");
                    LocationCallback _arg0;
                    // A null binder yields a null callback.
                    _arg0 = LocationCallback.LocationCallbackStub.asInterface(data.readStrongBinder());
                    registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.telrirex.app.CastielProgressConnection");
                    release();
                    reply.writeNoException();
                    return true;

            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
