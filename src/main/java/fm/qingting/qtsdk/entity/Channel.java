package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An on-demand channel (album) of QingTing. */
public class Channel {

    private Integer id;
    private String title;
    private String description;
    @SerializedName("program_count")
    private int programCount;
    private Thumbs thumbs;
    @SerializedName("purchase_items")
    private List<PurchaseItem> purchaseItem;
    private List<Podcaster> podcasters;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getProgramCount() {
        return programCount;
    }

    public Thumbs getThumbs() {
        return thumbs;
    }

    public List<PurchaseItem> getPurchaseItem() {
        return purchaseItem;
    }

    public List<Podcaster> getPodcasters() {
        return podcasters;
    }
}
