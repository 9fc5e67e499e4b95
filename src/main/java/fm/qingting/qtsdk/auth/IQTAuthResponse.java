package fm.qingting.qtsdk.auth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * How the sign-in and pay pages report back to the SDK: a binder handed to them in the intent.
 * Sign-in answers onResult (a "code" or an "error"), pay answers onComplete (a "code"), both may
 * answer onCancel.
 */
public interface IQTAuthResponse extends IInterface {

    void onResult(Bundle bundle) throws RemoteException;

    void onComplete(Bundle params) throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IQTAuthResponse {
        private static final String DESCRIPTOR = "fm.qingting.qtsdk.auth.IQTAuthResponse";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The response behind a binder of this process; null for none. */
        public static IQTAuthResponse asInterface(IBinder binder) {
            return binder == null ? null : (IQTAuthResponse) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onResult(Bundle bundle) throws RemoteException {
        }

        @Override
        public void onComplete(Bundle params) throws RemoteException {
        }
    }
}
