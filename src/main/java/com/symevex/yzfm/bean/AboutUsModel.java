/*
 * Holds the about-page settings as strings plus an int upgrade flag, and moves them through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the same fixed sequence: twelve
 * strings, then the int. The two must stay in step. If a field is added, removed or moved in one,
 * the other must change at the same position, or every later read picks up the wrong value.
 * CREATOR is what the Parcel machinery calls to rebuild one instance or an array of them.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class AboutUsModel extends ViewModel {

    private String logo;
    private String serviceWeChat;
    private String serviceMail;
    private String version;
    private String versionName;
    private String size;
    private String applog;
    private String appurl;
    private String agreement;
    private String privacy;
    private String webchatPayAgreement;
    // 余额支付协议
    private String balancePayAgreement;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getServiceWeChat() {
        return serviceWeChat;
    }

    public void setServiceWeChat(String serviceWeChat) {
        this.serviceWeChat = serviceWeChat;
    }

    public String getServiceMail() {
        return serviceMail;
    }

    public void setServiceMail(String serviceMail) {
        this.serviceMail = serviceMail;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getApplog() {
        return applog;
    }

    public void setApplog(String applog) {
        this.applog = applog;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getWebchatPayAgreement() {
        return webchatPayAgreement;
    }

    public void setWebchatPayAgreement(String webchatPayAgreement) {
        this.webchatPayAgreement = webchatPayAgreement;
    }

    public String getBalancePayAgreement() {
        return balancePayAgreement;
    }

    public void setBalancePayAgreement(String balancePayAgreement) {
        this.balancePayAgreement = balancePayAgreement;
    }

    /**
     * Returns the raw flag without checking it, so a value other than 0 or 1 passes through
     * unchanged. An instance whose upgrade was never set reads 0.
     */
    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Declared after the accessors, but written and read last in the parcel, after all twelve
     * strings. Its position among the fields does not change that order.
     */
    private int upgrade;//是否强制更新，0：否，1：是
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and comes back as null from readString, so
        // unset fields survive the round trip as null rather than as empty text.
        dest.writeString(this.logo);
        dest.writeString(this.serviceWeChat);
        dest.writeString(this.serviceMail);
        dest.writeString(this.version);
        dest.writeString(this.versionName);
        dest.writeString(this.size);
        dest.writeString(this.applog);
        dest.writeString(this.appurl);
        dest.writeString(this.agreement);
        dest.writeString(this.privacy);
        dest.writeString(this.webchatPayAgreement);
        dest.writeString(this.balancePayAgreement);
        // This is the only non-string value, and it must stay the final write to match the readInt
        // at the end of the Parcel constructor.
        dest.writeInt(this.upgrade);
    }

    /**
     * Leaves every string null and upgrade at 0 until the setters fill them.
     */
    public AboutUsModel() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, from logo first to upgrade last.
     */
    protected AboutUsModel(Parcel in) {
        this.logo = in.readString();
        this.serviceWeChat = in.readString();
        this.serviceMail = in.readString();
        this.version = in.readString();
        this.versionName = in.readString();
        this.size = in.readString();
        this.applog = in.readString();
        this.appurl = in.readString();
        this.agreement = in.readString();
        this.privacy = in.readString();
        this.webchatPayAgreement = in.readString();
        this.balancePayAgreement = in.readString();
        this.upgrade = in.readInt();
    }

    /**
     * createFromParcel hands the source to the protected constructor. newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<AboutUsModel> CREATOR = new Parcelable.Creator<AboutUsModel>() {
        @Override
        public AboutUsModel createFromParcel(Parcel source) {
            return new AboutUsModel(source);
        }

        @Override
        public AboutUsModel[] newArray(int size) {
            return new AboutUsModel[size];
        }
    };
}
