/*
 * Represents one row of the featured list as a type code plus an untyped payload. The type selects
 * the row layout, and the class of viewModelData depends on that type, as built by
 * ChoiceViewCache: a title model, a list, a single model, or an int pixel height for spacers.
 */
package com.symevex.yzfm.module.mainchoicemodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

/*
 * 精选页面所有模块单位，用来控制RecyclerView的item布局加载
 * 非业务ViewModel，用于分配RecyclerView的 列表 item type类型
 * */
public class ChoiceItemViewModel extends ViewModel {

    /**
     * These values serve as RecyclerView item view types and must stay distinct from one another.
     */
    public final static int TYPE_ITEM_TITLE = 0;//标题
    public final static int TYPE_TOP = 1;//头条模块
    public final static int TYPE_SHENGDU = 2;//声杜列表
    public final static int TYPE_ZHUANGJI = 3;//专辑模块
    public final static int TYPE_LISTEN = 4;//云掌听书
    public final static int TYPE_SECRET = 5;//股票内幕消息
    public final static int TYPE_BLANK = 6;//间隔区域
    public final static int TYPE_BOOKList = 7;//书单


    public int type;
    public Object viewModelData;

    public ChoiceItemViewModel(int type, Object viewModelData) {
        this.type = type;
        this.viewModelData = viewModelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type is parcelled, so a row rebuilt from a Parcel has a null viewModelData and
        // needs its payload set again.
        dest.writeInt(this.type);
    }

    protected ChoiceItemViewModel(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ChoiceItemViewModel> CREATOR = new Parcelable.Creator<ChoiceItemViewModel>() {
        @Override
        public ChoiceItemViewModel createFromParcel(Parcel source) {
            return new ChoiceItemViewModel(source);
        }

        @Override
        public ChoiceItemViewModel[] newArray(int size) {
            return new ChoiceItemViewModel[size];
        }
    };
}
