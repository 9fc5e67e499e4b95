package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/** A way to buy a channel: the item id to order and its price in yuan. */
public class PurchaseItem {

    @SerializedName("item_id")
    private String itemId;
    private Double price;

    public String getItemId() {
        return itemId;
    }

    public Double getPrice() {
        return price;
    }
}
