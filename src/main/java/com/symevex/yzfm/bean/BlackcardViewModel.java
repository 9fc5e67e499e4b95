/*
 * Groups a UserBlackModel with two VipModel lists, one for details and one for books. Each is
 * readable and replaceable through its getter and setter.
 */
package com.symevex.yzfm.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.List;

@SuppressLint("ParcelCreator")
public class BlackcardViewModel extends ViewModel {
    //    UserBlackModel对象
    private UserBlackModel user;
    /**
     * Both lists share the VipModel element type. The getters return the stored reference itself,
     * so changes a caller makes to a returned list show up here.
     */
    private List<VipModel> vipList;// VIP明细数组，当未购买VIP时为空
    private List<VipModel> vipBooks;//VIP图书数组，当未购买VIP时为空

    public List<VipModel> getVipList() {
        return vipList;
    }

    public void setVipList(List<VipModel> vipList) {
        this.vipList = vipList;
    }

    public List<VipModel> getVipBooks() {
        return vipBooks;
    }

    public void setVipBooks(List<VipModel> vipBooks) {
        this.vipBooks = vipBooks;
    }

    public UserBlackModel getUser() {
        return user;
    }

    public void setUser(UserBlackModel user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
