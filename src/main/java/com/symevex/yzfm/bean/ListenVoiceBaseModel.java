/*
 * Models one listen or voice item: pricing, promotion, purchase and cart flags, timing and counts,
 * mostly held as strings. It turns them into display text and yes/no decisions. getPromotionType
 * maps the raw promotionType code to the Promotion enum, and getSelfPrice, getPriceInCart,
 * getShowPrice, getShowTotalPeriod and freeToAddCart all build on it, so promotionType must be set
 * before they are called. Parcelling writes fields in a fixed order that subclasses extend by
 * calling super first, and the protected Parcel constructor mirrors it.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;
import com.albenex.fmplayer.data.model.TagsModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class ListenVoiceBaseModel extends ViewModel {
    private String id;
    public int goodStatus;

    private int bookListCount;

    private String rowNum;
    private String listenId;
    private String name;
    public String anchorId;
    private String catId;
    private String summary;
    private String thumb;
    private String description;
    private String sortNo;
    private String releaseStatus;
    /**
     * Defaults to an empty string, which isFree() treats as not free.
     */
    private String isFree = "";
    private String promotionType;
    private int orderNum;
    private String orderTime;
    /**
     * addTime and editTime default to "0". getShowTime parses editTime as seconds since the epoch.
     */
    private String addTime = "0";
    private String editTime = "0";
    private String delTime;
    private String price;
    private String selfPrice;
    private String selfStatus;
    public String anchorName;
    public String anchorFace;
    private String iscart;
    public boolean isVisible = true;
    private String isbuy;
    /**
     * Kept apart from the string isbuy. isBuy() reports bought when either one says so.
     */
    private boolean isBuy = false;
    private String hitNum;
    public int praseNum;
    /**
     * Defaults to 1 and is the divisor for the per-period price in getShowTotalPeriod.
     */
    public int totalPeriod = 1;
    private String subNum = "0";
    private String audioLong;
    private String startTime;
    /**
     * Held in seconds. countDownTime multiplies it by 1000 before comparing it with the clock.
     */
    private long endTime;
    public boolean isprase;

    private String isFinish = "0";
    public String imgCircle;
    public String imgRectangle;

    /**
     * Returned by isListenInBuyed. It is separate from isListen(), which checks catId instead.
     */
    private boolean isListen = false;
    private boolean isBlackCardAuth = false;


    /**
     * Public and settable, and one of the conditions freeToAddCart accepts.
     */
    public boolean isBuyed = false;

    public boolean isBuyed() {
        return isBuyed;
    }

    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgCircle() {
        return imgCircle;
    }

    public void setImgCircle(String imgCircle) {
        this.imgCircle = imgCircle;
    }

    public String getImgRectangle() {
        return imgRectangle;
    }

    public void setImgRectangle(String imgRectangle) {
        this.imgRectangle = imgRectangle;
    }

    public boolean isBlackCardAuth() {
        return isBlackCardAuth;
    }

    public void setBlackCardAuth(boolean blackCardAuth) {
        isBlackCardAuth = blackCardAuth;
    }

    public boolean isListenInBuyed() {
        return isListen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getThumb() {
        return thumb;
    }

    public int getBookListCount() {
        return bookListCount;
    }

    public void setBookListCount(int bookListCount) {
        this.bookListCount = bookListCount;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public String getReleaseStatus() {

        return releaseStatus;
    }

    public String getShowTitle() {
        return name;
    }

    public String getShowSummary() {
        return summary;
    }

    /**
     * When the cart price is positive, the per-period price is appended as cart price /
     * totalPeriod with two decimals. The division is float, so nothing is truncated: 9.9 over 3
     * periods gives 3.3000002, shown as "3.30".
     */
    public String getShowTotalPeriod() {
        if (getPriceInCart() > 0)
            return "预计更新" + totalPeriod + "期，每期只需¥" + String.format("%.02f", getPriceInCart() / totalPeriod);
        else
            return "预计更新" + totalPeriod + "期";
    }

    public boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * isFinish is compared as text, and "1" means finished. The default "0" reads as unfinished.
     */
    public boolean isFinished() {
        return "1".equals(isFinish);

    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    /**
     * The count shown comes from orderNum. subNum is only stored and parcelled.
     */
    public String getShowSubNum() {
        return orderNum + "人订阅";

    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    /**
     * setCart stores "True" or "False", and the case-insensitive compare also accepts "true". A
     * null iscart reads as false.
     */
    public boolean isAddCart() {
        return "true".equalsIgnoreCase(iscart);
    }

    public void setCart(boolean addCart) {
        iscart = addCart ? "True" : "False";
    }

    public void setBuy(boolean buy) {
        isbuy = buy ? "True" : "False";
    }

    /**
     * Bought when the isbuy text equals "true" ignoring case, or when the isBuy boolean is set.
     */
    public boolean isBuy() {
        return "true".equalsIgnoreCase(isbuy) || isBuy;
    }

    public String getShowDescription() {

        return description;
    }

    public String getHits() {

        return hitNum;
    }

    public String getShowPraseNum() {
        return String.valueOf(praseNum);
    }

    public String getCatId() {

        return catId;
    }

    /**
     * catId "2" marks a listen item, and isVoice checks for "3". Any other value, including null,
     * is neither.
     */
    public boolean isListen() {

        return "2".equals(catId);
    }

    public boolean isVoice() {

        return "3".equals(catId);
    }

    public int getOrderNum() {

        return orderNum;
    }

    public boolean isFree() {

        return isFree.equals("1");
    }

    /**
     * True as soon as any one condition holds: goodStatus 1, either bought flag, free, or a
     * limited-free promotion.
     */
    public boolean freeToAddCart() {
        return goodStatus == 1 || isBuyed() || isBuy() || isFree() || getPromotionType() == Promotion.limitfree;
    }

    /**
     * "2" is the raw promotionType code that getPromotionType maps to limitfree.
     */
    public boolean needBuy() {
        return !isFree() && !promotionType.equals("2");
    }


    /**
     * Returns 0 for a limited-free promotion, a free item or an empty selfPrice. Otherwise it
     * parses selfPrice, so "12.5" gives 12.5f and non-numeric text throws NumberFormatException.
     */
    public float getSelfPrice() {
        if (getPromotionType() == Promotion.limitfree || isFree() || !Util.isNotEmpty(selfPrice)) {
            return 0;
        }
        return Float.parseFloat(selfPrice);
    }

    /**
     * For any promotion other than none, the self price replaces price. It goes through string
     * concatenation and is parsed again. For example, promotionType "1", selfPrice "6" and price
     * "10" give 6.0, while with no promotion price "10" gives 10.0. An unparsable price throws
     * here.
     */
    public float getPriceInCart() {
        String _price = price;
        float mSelf = getSelfPrice();
        if (getPromotionType() != Promotion.none && mSelf >= 0) {
            _price = "" + mSelf;
        }
        float mPrice = Float.parseFloat(_price);
        return mPrice;
    }

    public String getOriPrice() {
        LogUtil.i("getOriPrice " + price);
        return "¥ " + price;
    }


    /**
     * With a promotion, shows the raw selfPrice text rather than the parsed getSelfPrice value;
     * otherwise it shows price. Calling getPriceInCart in the condition parses the prices, so this
     * can throw on bad numbers too.
     */
    public String getShowPrice() {
        String _price = price;
        if (getPromotionType() != Promotion.none && getPriceInCart() >= 0) {
            _price = selfPrice;
        }
        return "¥ " + _price;
    }

    public String showPriceInVoice() {
        return "订阅：" + getShowPrice();
    }

    /**
     * Converts editTime from seconds to milliseconds and shows a label by age. Under a minute is
     * just-now text, under an hour shows minutes and under a day shows hours. Anything older
     * becomes a month-day date through Util.getFormatTime. For example, 5,400,000 ms old gives 1
     * hour. The l suffix keeps the arithmetic in long.
     */
    public String getShowTime() {
        long time = Long.parseLong(editTime) * 1000;
        long curTime = System.currentTimeMillis();
        long chaTime = curTime - time;

        if (chaTime / (1000 * 60l) == 0) {
            return "刚刚";
        } else {
            if (chaTime < (1000 * 60 * 60l)) {
                return (chaTime / (1000 * 60l) + "分钟前更新");

            } else if (chaTime < (1000 * 60 * 60 * 24l))
                return (chaTime / (1000 * 60 * 60l) + "小时前更新");
            else
                return Util.getFormatTime(time, "MM月dd日更新");
        }

    }

    /**
     * Milliseconds left until endTime. The value turns negative once endTime has passed.
     */
    public long countDownTime() {
        long now = System.currentTimeMillis();
        long countdown = endTime * 1000 - now;
        return countdown;
    }

    public String getListenOrAudioId() {

        return listenId;
    }

    /**
     * Zero-pads minutes and seconds: "3725" gives "1:02:05" and "65" gives "01:05". Null or
     * non-numeric text makes parseLong throw, which is caught, and the raw audioLong is returned.
     */
    public String getShowAudioLong() {
        try {
            long second = Long.parseLong(audioLong);

            long hour = second / 3600;
            long min = second / 60 % 60;
            long sec = second % 60;
            if (hour > 0)
                return String.format("%d:%02d:%02d", hour, min, sec);
            else
                return String.format("%02d:%02d", min, sec);
        } catch (Exception e) {
            return audioLong;
        }
    }

    public enum Promotion {
        none, limitfree, charge
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * Maps "1" to charge, "2" to limitfree and anything else to none. A null promotionType throws
     * NullPointerException here.
     */
    public Promotion getPromotionType() {
        return promotionType.equals("1") ? Promotion.charge : promotionType.equals("2") ? Promotion.limitfree : Promotion.none;
    }

    public boolean isAddToBuy = false;

    /**
     * Starts as an empty list rather than null.
     */
    public List<TagsModel> tags = new ArrayList<TagsModel>();
    public int collectionCount;
    public int isCollection;

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int isCollection() {
        return isCollection;
    }

    public void setCollection(int collection) {
        isCollection = collection;
    }

    public ListenVoiceBaseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as one byte each, 1 or 0. Subclasses append their own fields after this
     * block, so it has to stay first and keep its order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.bookListCount);
        dest.writeString(this.rowNum);
        dest.writeString(this.listenId);
        dest.writeString(this.name);
        dest.writeString(this.anchorId);
        dest.writeString(this.catId);
        dest.writeString(this.summary);
        dest.writeString(this.thumb);
        dest.writeString(this.description);
        dest.writeString(this.sortNo);
        dest.writeString(this.releaseStatus);
        dest.writeString(this.isFree);
        dest.writeString(this.promotionType);
        dest.writeInt(this.orderNum);
        dest.writeString(this.orderTime);
        dest.writeString(this.addTime);
        dest.writeString(this.editTime);
        dest.writeString(this.delTime);
        dest.writeString(this.price);
        dest.writeString(this.selfPrice);
        dest.writeString(this.selfStatus);
        dest.writeString(this.anchorName);
        dest.writeString(this.anchorFace);
        dest.writeString(this.iscart);
        dest.writeString(this.isbuy);
        dest.writeString(this.hitNum);
        dest.writeInt(this.praseNum);
        dest.writeInt(this.totalPeriod);
        dest.writeString(this.subNum);
        dest.writeString(this.audioLong);
        dest.writeString(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.isprase ? (byte) 1 : (byte) 0);
        dest.writeString(this.isFinish);
        dest.writeByte(this.isAddToBuy ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.goodStatus);
        dest.writeInt(this.collectionCount);
        dest.writeInt(this.isCollection);
    }

    /**
     * Reads exactly the sequence writeToParcel writes. The order of the writes, not of the field
     * declarations, decides where goodStatus and the counts come from.
     */
    protected ListenVoiceBaseModel(Parcel in) {
        this.id = in.readString();
        this.bookListCount = in.readInt();
        this.rowNum = in.readString();
        this.listenId = in.readString();
        this.name = in.readString();
        this.anchorId = in.readString();
        this.catId = in.readString();
        this.summary = in.readString();
        this.thumb = in.readString();
        this.description = in.readString();
        this.sortNo = in.readString();
        this.releaseStatus = in.readString();
        this.isFree = in.readString();
        this.promotionType = in.readString();
        this.orderNum = in.readInt();
        this.orderTime = in.readString();
        this.addTime = in.readString();
        this.editTime = in.readString();
        this.delTime = in.readString();
        this.price = in.readString();
        this.selfPrice = in.readString();
        this.selfStatus = in.readString();
        this.anchorName = in.readString();
        this.anchorFace = in.readString();
        this.iscart = in.readString();
        this.isbuy = in.readString();
        this.hitNum = in.readString();
        this.praseNum = in.readInt();
        this.totalPeriod = in.readInt();
        this.subNum = in.readString();
        this.audioLong = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readLong();
        this.isprase = in.readByte() != 0;
        this.isFinish = in.readString();
        this.isAddToBuy = in.readByte() != 0;
        this.tags = in.createTypedArrayList(TagsModel.CREATOR);
        this.goodStatus = in.readInt();
        this.collectionCount = in.readInt();
        this.isCollection = in.readInt();
    }

    public static final Parcelable.Creator<ListenVoiceBaseModel> CREATOR = new Parcelable.Creator<ListenVoiceBaseModel>() {
        @Override
        public ListenVoiceBaseModel createFromParcel(Parcel source) {
            return new ListenVoiceBaseModel(source);
        }

        @Override
        public ListenVoiceBaseModel[] newArray(int size) {
            return new ListenVoiceBaseModel[size];
        }
    };
}
