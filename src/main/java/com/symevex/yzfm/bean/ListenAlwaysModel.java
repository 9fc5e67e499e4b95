/*
 * Carries a welcome string and a list of Integer times, with getters, setters and Parcelable
 * support. writeToParcel writes welcome and then the list through writeList. The protected Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ListenAlwaysModel extends ViewModel {

    private String welcome;
    private List<Integer> time;

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.welcome);
        dest.writeList(this.time);
    }

    public ListenAlwaysModel() {
    }

    protected ListenAlwaysModel(Parcel in) {
        this.welcome = in.readString();
        // readList fills a list that already exists, so a new ArrayList has to be created first.
        // Integer's class loader is passed so the boxed values can be resolved.
        this.time = new ArrayList<Integer>();
        in.readList(this.time, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ListenAlwaysModel> CREATOR = new Parcelable.Creator<ListenAlwaysModel>() {
        @Override
        public ListenAlwaysModel createFromParcel(Parcel source) {
            return new ListenAlwaysModel(source);
        }

        @Override
        public ListenAlwaysModel[] newArray(int size) {
            return new ListenAlwaysModel[size];
        }
    };
}
