/*
 * Holds one course entry for list screens, with price, promotion, timing and bookkeeping values
 * all kept as strings. getShowTime turns editTime into a relative update label. The price helpers
 * choose between price and selfPrice according to the promotion, by the same rules as the detail
 * model. Defaults differ, though: promotionType starts as "0" and isFree as empty, so a fresh
 * instance reports no promotion and not free. Instances travel through Parcel, and writeToParcel
 * and the Parcel constructor keep the same field order.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;

import org.xutils.common.util.LogUtil;

public class ExcellentCoursesModel extends ViewModel {

    /**
     * These values are produced by getPromotionType: "1" maps to charge and "2" to limitfree.
     */
    public enum Promotion {
        none, limitfree, charge
    }

    private String id;
    private String name;
    private String isBuyed;
    private String title;
    private String anchorId;
    private String summary;
    private String detailSummary;
    private String thumbIcon;
    private String thumb;
    private String price;
    private String appleStoreId;
    private String selfPrice;
    /**
     * Non-null defaults let isFree and getPromotionType run before server data arrives, and "0"
     * maps to none.
     */
    private String isFree = "";
    private String promotionType = "0";
    private String startTime = "0";
    private String endTime = "0";
    private String sortNo;
    /**
     * Holds epoch seconds read by getShowTime. The default "0" lies far in the past, so it yields
     * the formatted-date label.
     */
    private String editTime = "0";

    private String listenId;
    private String catId;
    private String description;
    private String releaseTime;
    private String releaseStatus;
    private String orderNum;
    private String hitNum;
    private String orderTime;
    private String addTime;

    /**
     * isNew and isBlackCardAuth are not written to the parcel, so a copy rebuilt through CREATOR
     * has both false.
     */
    private boolean isNew;

    private boolean isBlackCardAuth = false;



    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isBlackCardAuth() {
        return isBlackCardAuth;
    }

    public void setBlackCardAuth(boolean blackCardAuth) {
        isBlackCardAuth = blackCardAuth;
    }

    public String getListenId() {
        return listenId;
    }

    public void setListenId(String listenId) {
        this.listenId = listenId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getHitNum() {
        return hitNum;
    }

    public void setHitNum(String hitNum) {
        this.hitNum = hitNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns the same creator exposed as the CREATOR field.
     */
    public static Parcelable.Creator<ExcellentCoursesModel> getCREATOR() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsBuyed() {
        return isBuyed;
    }

    public void setIsBuyed(String isBuyed) {
        this.isBuyed = isBuyed;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns name, not title.
     */
    public String getShowTitle(){
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetailSummary() {
        return detailSummary;
    }

    public void setDetailSummary(String detailSummary) {
        this.detailSummary = detailSummary;
    }

    public String getThumbIcon() {
        return thumbIcon;
    }

    public void setThumbIcon(String thumbIcon) {
        this.thumbIcon = thumbIcon;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAppleStoreId() {
        return appleStoreId;
    }

    public void setAppleStoreId(String appleStoreId) {
        this.appleStoreId = appleStoreId;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }


    /**
     * Only the exact text "1" counts as free.
     */
    public boolean isFree() {
        return isFree.equals("1");
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * Builds an update label from the time elapsed since editTime. Under one minute gives "刚刚",
     * under an hour gives whole minutes, under a day gives whole hours, and anything older gives a
     * date from Util.getFormatTime with the pattern "MM月dd日更新". For example, an edit 90 minutes
     * ago is 5,400,000 ms; that is not under 3,600,000, so 5,400,000 / 3,600,000 = 1 and the label
     * is "1小时前更新". editTime must parse as a long, or Long.parseLong throws.
     */
    public String getShowTime() {
        long time = Long.parseLong(editTime) * 1000L;
        long curTime = System.currentTimeMillis();
        long chaTime = curTime - time;
        // The first test divides into whole minutes, so any gap under 60,000 ms in either
        // direction shows "刚刚".
        return chaTime / (60 * 1000) == 0 ? "刚刚" : (chaTime < (60 * 60 * 1000) ? chaTime / (60 * 1000) + "分钟前更新" : chaTime < (24 * 60 * 60 * 1000) ? chaTime / (60 * 60 * 1000) + "小时前更新" : Util.getFormatTime(time, "MM月dd日更新"));
    }

    public void setSelfPrice(String selfPrice) {
        this.selfPrice = selfPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    /**
     * The text "1" gives charge, "2" gives limitfree, and anything else gives none.
     */
    public Promotion getPromotionType() {
        return promotionType.equals("1") ? Promotion.charge : (promotionType.equals("2") ? Promotion.limitfree : Promotion.none);
    }

    /**
     * With any promotion the raw selfPrice text replaces price. A limitfree course still shows its
     * selfPrice text, because the cart price it checks is 0.
     */
    public String getShowPrice() {
        String _price = price;
        if (getPromotionType() != Promotion.none && getPriceInCart() >= 0)
            _price = selfPrice;
        return ("¥ " + _price);
    }

    /**
     * With a promotion, getSelfPrice is turned to text and parsed back, so promotionType "2"
     * yields 0.0 and "1" with selfPrice "12" yields 12.0. Without one, price is parsed, which
     * throws if price is not numeric.
     */
    public float getPriceInCart()
    {
        String _price = price;
        float mPrice = 0;
        float mSelf = getSelfPrice();
        if(getPromotionType() != Promotion.none && mSelf >= 0)
            _price = mSelf+"";
        mPrice = Float.parseFloat(_price);
        return mPrice;
    }

    /**
     * Returns zero under limitfree, when the course is free, or when Util.isNotEmpty rejects
     * selfPrice. Otherwise it returns selfPrice parsed as a float.
     */
    public float getSelfPrice() {
        return (this.getPromotionType() == Promotion.limitfree || isFree()|| !Util.isNotEmpty(selfPrice))?0:Float.parseFloat(selfPrice);
    }

    /**
     * Logs the list price and returns it with the currency sign, ignoring promotions.
     */
    public String getOriPrice() {
        LogUtil.i("getOriPrice " + price);
        return ("¥ " + price);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 strings in a fixed order that the Parcel constructor must read back identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.isBuyed);
        dest.writeString(this.title);
        dest.writeString(this.anchorId);
        dest.writeString(this.summary);
        dest.writeString(this.detailSummary);
        dest.writeString(this.thumbIcon);
        dest.writeString(this.thumb);
        dest.writeString(this.price);
        dest.writeString(this.appleStoreId);
        dest.writeString(this.isFree);
        dest.writeString(this.promotionType);
        dest.writeString(this.selfPrice);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.sortNo);
        dest.writeString(this.editTime);

        dest.writeString(this.listenId);
        dest.writeString(this.catId);
        dest.writeString(this.description);
        dest.writeString(this.releaseTime);
        dest.writeString(this.releaseStatus);
        dest.writeString(this.orderNum);
        dest.writeString(this.hitNum);
        dest.writeString(this.orderTime);
        dest.writeString(this.addTime);
    }

    public ExcellentCoursesModel() {
    }

    /**
     * Reads fields in writeToParcel order. A value written as null comes back null and replaces
     * the field defaults, such as promotionType "0".
     */
    protected ExcellentCoursesModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isBuyed = in.readString();
        this.title = in.readString();
        this.anchorId = in.readString();
        this.summary = in.readString();
        this.detailSummary = in.readString();
        this.thumbIcon = in.readString();
        this.thumb = in.readString();
        this.price = in.readString();
        this.appleStoreId = in.readString();
        this.isFree = in.readString();
        this.promotionType = in.readString();
        this.selfPrice = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.sortNo = in.readString();
        this.editTime = in.readString();

        this.listenId = in.readString();
        this.catId = in.readString();
        this.description = in.readString();
        this.releaseTime = in.readString();
        this.releaseStatus = in.readString();
        this.orderNum = in.readString();
        this.hitNum = in.readString();
        this.orderTime = in.readString();
        this.addTime = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<ExcellentCoursesModel> CREATOR = new Parcelable.Creator<ExcellentCoursesModel>() {
        @Override
        public ExcellentCoursesModel createFromParcel(Parcel source) {
            return new ExcellentCoursesModel(source);
        }

        @Override
        public ExcellentCoursesModel[] newArray(int size) {
            return new ExcellentCoursesModel[size];
        }
    };
}
