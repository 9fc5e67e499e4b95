package fm.qingting.qtsdk.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** The sign-in page's way back to QTAuth, carried in its intent. */
public class QTAuthResponse implements Parcelable {

    private final IQTAuthResponse mResponse;

    public QTAuthResponse(IQTAuthResponse response) {
        mResponse = response;
    }

    protected QTAuthResponse(Parcel in) {
        mResponse = IQTAuthResponse.Stub.asInterface(in.readStrongBinder());
    }

    public void onResult(Bundle bundle) {
        try {
            mResponse.onResult(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onCancel() {
        try {
            mResponse.onCancel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mResponse.asBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QTAuthResponse> CREATOR = new Creator<QTAuthResponse>() {
        @Override
        public QTAuthResponse createFromParcel(Parcel in) {
            return new QTAuthResponse(in);
        }

        @Override
        public QTAuthResponse[] newArray(int size) {
            return new QTAuthResponse[size];
        }
    };
}
