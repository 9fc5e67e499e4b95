/*
 * Wraps one row of a cart list as an int type code and an untyped payload, and can be written to
 * and rebuilt from an Android Parcel through CREATOR.
 */
package com.symevex.yzfm.module.minemodule.viewcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class CartItemViewmodel extends ViewModel {
    /**
     * Row type codes stored in type: 0 for a title row, 1 for a shopping-cart item, 2 for an
     * invalid item.
     */
    public final static int TYPE_ITEM_TITLE = 0;
    public final static int TYPE_SHOPPINGCART = 1;
    public final static int TYPE_INVALID = 2;


    public CartItemViewmodel(int type, Object viewModelData) {
        this.type = type;
        this.viewModelData = viewModelData;
    }

    public int type;
    public Object viewModelData;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type goes into the Parcel, so an instance rebuilt through CREATOR and the Parcel
     * constructor has viewModelData set to null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected CartItemViewmodel(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CartItemViewmodel> CREATOR = new Parcelable.Creator<CartItemViewmodel>() {
        @Override
        public CartItemViewmodel createFromParcel(Parcel source) {
            return new CartItemViewmodel(source);
        }

        @Override
        public CartItemViewmodel[] newArray(int size) {
            return new CartItemViewmodel[size];
        }
    };
}
