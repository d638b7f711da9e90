package com.telrirex.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface  LocationCallback extends IInterface {

    public static abstract class LocationCallbackStub extends Binder implements LocationCallback {

            /**
             * A null binder gives null. In the same process the local object is returned directly.
             * Otherwise the binder is wrapped in a proxy.
             */
            public static LocationCallback asInterface(IBinder obj) {
                if ((obj == null)) {
                    return null;
                }
                IInterface iin = obj.queryLocalInterface("com.telrirex.app.LocationCallback");
                if (((iin != null) && (iin instanceof LocationCallback))) {
                    return ((LocationCallback) iin);
                }
                return new LocationCallbackStub.LocationCallbackProxy(obj);
            }

            /**
             * The proxy only forwards asBinder, since LocationCallback declares no other methods.
             */
            private static class LocationCallbackProxy implements LocationCallback {

                private IBinder remote;

                LocationCallbackProxy(IBinder remote) {
                    this.remote = remote;
                }

            @Override
            public IBinder asBinder() {
                return remote;
            }


        }
    }

}
