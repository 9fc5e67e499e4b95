/*
 * Represents one book list or recommended book as the screens see it, keeping server values mostly
 * as strings and working out display values on demand. Prices and purchase rules come from
 * promotionType ("1" is charge, "2" is limited free, anything else is none), from isFree (only "1"
 * is free) and from the price strings. getSelfPrice, getPriceInCart, getShowPrice, freeToAddCart
 * and needBuy therefore all read the same few fields. The object crosses Android components as a
 * Parcelable whose writeToParcel and Parcel constructor share one fixed field order.
 */
package com.symevex.yzfm.module.booklistmodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;

import org.xutils.common.util.LogUtil;

/**
 * @Desc 书单实例及 首页推荐实例
 */
public class BooklistViewModel extends ViewModel {

    /**
     * 推荐实例
     */
    private String id;
    private String catId;
    private String thumb;
    private String name;
    private String bookCount;

    private String sortNo;
    private String releaseStatus;
    /**
     * Starts as an empty string, so isFree() on a newly constructed object returns false instead
     * of failing.
     */
    private String isFree = "";
    private String promotionType;
    private int orderNum;
    /**
     * startTime and endTime hold the promotion window; countDownTime reads endTime as seconds.
     */
    private long startTime;
    private long endTime;

    /**
     * 书单列表结构体
     */
    private String listDesc;
    private String price;
    private String selfPrice;
    private String thumbIcon;
    private boolean isBuyed;

    /**
     * 书单详情
     */
    private boolean isAllbuyed;
    private int memberStatus;
    private int goodStatus;
    private boolean isBlackAuth;

    /**
     * Neither written to nor read from the parcel, so a copy rebuilt from a Parcel always has
     * isNew false.
     */
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * 用户会员状态
     */
    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * 好评或必听状态
     */
    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    /**
     * 是否是黑卡用户
     */
    public boolean isBlackAuth() {
        return isBlackAuth;
    }

    public void setBlackAuth(boolean blackAuth) {
        isBlackAuth = blackAuth;
    }

    /**
     * 是否购买了所有
     */
    public boolean isAllbuyed() {
        return isAllbuyed;
    }

    public void setAllbuyed(boolean allbuyed) {
        isAllbuyed = allbuyed;
    }

    /**
     * 单独此本本书是否购买了 - 用于判定button显示
     */
    public boolean isBuyed() {
        return isBuyed;
    }

    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    /**
     * 获取特价，限免、免费或未设置特价时返回0
     */
    public float getSelfPrice() {
        // Returns 0 when the promotion is limited free, when the entry is free, or when
        // Util.isNotEmpty rejects selfPrice; otherwise it parses selfPrice, so "9.9" gives 9.9f. A
        // non-numeric selfPrice makes Float.parseFloat throw NumberFormatException.
        if (getPromotionType() != ListenVoiceBaseModel.Promotion.limitfree && !isFree() && Util.isNotEmpty(selfPrice))
            return Float.parseFloat(selfPrice);
        else return 0;
    }

    public void setSelfPrice(String selfPrice) {
        this.selfPrice = selfPrice;
    }

    /**
     * 书籍在书单中的顺序
     */
    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * 发布状态
     */

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    /**
     * 是否免费
     */
    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    /**
     * 促销 - 1付费、2限免
     */

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public ListenVoiceBaseModel.Promotion getPromotionType() {
        ListenVoiceBaseModel.Promotion promotion;
        // Maps the raw string to the enum: "1" to charge, "2" to limitfree, and any other value to
        // none.
        if (promotionType.equals("1"))
            promotion = ListenVoiceBaseModel.Promotion.charge;
        else if (promotionType.equals("2"))
            promotion = ListenVoiceBaseModel.Promotion.limitfree;
        else promotion = ListenVoiceBaseModel.Promotion.none;
        return promotion;
    }

    /**
     * 是否免费
     */
    public boolean isFree() {
        return this.isFree.equals("1");
    }

    /**
     * 已经购买 || 免费 || 限免  可以进入购物车
     */

    public boolean freeToAddCart() {
        // Checks the raw promotionType for "2" directly, which is the same case in which
        // getPromotionType() returns limitfree.
        return isBuyed() || isFree() || promotionType.equals("2");
    }

    /**
     * 是否需要购买
     */

    public boolean needBuy() {
        // Unlike freeToAddCart, this ignores isBuyed, so an entry that has been bought but is
        // neither free nor limited free still reports true.
        return !(isFree() || promotionType.equals("2"));
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * 特价活动开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getImgUrl() {
        return thumb;
    }

    public String getmTitle() {
        return name;
    }

    public String getmDes() {
        return listDesc;
    }

    public String getmCount() {
        // Appends the counting unit to the raw count, so "12" becomes "12本".
        return bookCount + "本";
    }

    /**
     * 唯一标识
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 购物车中的价格
     */

    public float getPriceInCart() {
        // Starts from the original price and swaps in getSelfPrice() when any promotion is set.
        // With promotionType "1", selfPrice "9.9" and price "19.9", the result is 9.9; with charge
        // but an empty selfPrice, it is 0. With "2" it is 0, because getSelfPrice returns 0 for
        // limited free. With any other type the method parses price and gives 19.9.
        String _price = price;
        float mSelf = getSelfPrice();
        if (getPromotionType() != ListenVoiceBaseModel.Promotion.none && mSelf >= 0) {
            // The float is turned back into a string only so that the single parse below covers
            // both branches.
            _price = mSelf + "";
        }
        float mPrice = Float.parseFloat(_price);
        return mPrice;
    }

    /**
     * 真实价格 price 书籍、书架原价
     */

    public String getOriPrice() {
        // Logs the raw price through xUtils LogUtil on every call before formatting it.
        LogUtil.i("getOriPrice " + price);
        return "¥ " + price;
    }

    /**
     * 非购物车显示价格
     * 首页显示的价格
     */

    public String getShowPrice() {
        String _price = price;
        // Whenever a promotion is set and selfPrice is not negative, getPriceInCart() is at least
        // 0, so the raw selfPrice string is shown; for limited free this is the selfPrice text,
        // not the 0 used in the cart.
        if (getPromotionType() != ListenVoiceBaseModel.Promotion.none && getPriceInCart() >= 0) {
            _price = selfPrice;
        }
        return "¥ " + _price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbIcon() {
        return thumbIcon;
    }

    public void setThumbIcon(String thumbIcon) {
        this.thumbIcon = thumbIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListDesc() {
        return listDesc;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public String getBookCount() {
        // Same formatting as getmCount: the stored count plus the unit suffix.
        return bookCount + "本";
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    //获取倒计时参数
    public long countDownTime() {
        // endTime is in seconds, so it is multiplied by 1000 to match the millisecond clock. The
        // result is the remaining time in milliseconds, so an end 90 seconds ahead gives about
        // 90000, and it turns negative once the end has passed.
        long now = System.currentTimeMillis();
        return (endTime * 1000L - now);
    }

    public BooklistViewModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means adding
     * it at the same position in both methods.
     */
    protected BooklistViewModel(Parcel in) {
        this.id = in.readString();
        this.catId = in.readString();
        this.price = in.readString();
        this.selfPrice = in.readString();
        this.thumb = in.readString();
        this.thumbIcon = in.readString();
        this.name = in.readString();
        this.listDesc = in.readString();
        this.bookCount = in.readString();
        this.sortNo = in.readString();
        this.releaseStatus = in.readString();
        this.isFree = in.readString();
        this.promotionType = in.readString();
        this.orderNum = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.isBuyed = in.readByte() != 0;
        this.isAllbuyed = in.readByte() != 0;
        this.memberStatus = in.readInt();
        this.goodStatus = in.readInt();
        this.isBlackAuth = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.catId);
        dest.writeString(this.price);
        dest.writeString(this.selfPrice);
        dest.writeString(this.thumb);
        dest.writeString(this.thumbIcon);
        dest.writeString(this.name);
        dest.writeString(this.listDesc);
        dest.writeString(this.bookCount);
        dest.writeString(this.sortNo);
        dest.writeString(this.releaseStatus);
        dest.writeString(this.isFree);
        dest.writeString(this.promotionType);
        dest.writeInt(this.orderNum);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // Each boolean is stored as one byte, 1 for true and 0 for false, which matches the != 0
        // checks in the Parcel constructor.
        dest.writeByte(this.isBuyed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllbuyed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.memberStatus);
        dest.writeInt(this.goodStatus);
        dest.writeByte(this.isBlackAuth ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<BooklistViewModel> CREATOR = new Parcelable.Creator<BooklistViewModel>() {
        @Override
        public BooklistViewModel createFromParcel(Parcel source) {
            return new BooklistViewModel(source);
        }

        @Override
        public BooklistViewModel[] newArray(int size) {
            return new BooklistViewModel[size];
        }
    };
}
