package fm.qingting.qtsdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** What the sign-in page asks for: the redirect address, the scopes and the account type. */
public class QTAuthRequest implements Parcelable {

    String redirectUrl;
    String scope;
    String accountType;

    public QTAuthRequest() {
    }

    protected QTAuthRequest(Parcel in) {
        redirectUrl = in.readString();
        scope = in.readString();
        accountType = in.readString();
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectUrl);
        dest.writeString(scope);
        dest.writeString(accountType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QTAuthRequest> CREATOR = new Creator<QTAuthRequest>() {
        @Override
        public QTAuthRequest createFromParcel(Parcel in) {
            return new QTAuthRequest(in);
        }

        @Override
        public QTAuthRequest[] newArray(int size) {
            return new QTAuthRequest[size];
        }
    };
}
