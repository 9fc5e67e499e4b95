package fm.qingting.qtsdk.pay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import fm.qingting.qtsdk.auth.IQTAuthResponse;

/** The pay page's way back to QTSDK.startQTPay, carried in its intent. */
public class PayResponse implements Parcelable {

    private final IQTAuthResponse mResponse;

    public PayResponse(IQTAuthResponse response) {
        mResponse = response;
    }

    protected PayResponse(Parcel in) {
        mResponse = IQTAuthResponse.Stub.asInterface(in.readStrongBinder());
    }

    public void onComplete(Bundle params) {
        try {
            mResponse.onComplete(params);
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

    public static final Creator<PayResponse> CREATOR = new Creator<PayResponse>() {
        @Override
        public PayResponse createFromParcel(Parcel in) {
            return new PayResponse(in);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };
}
