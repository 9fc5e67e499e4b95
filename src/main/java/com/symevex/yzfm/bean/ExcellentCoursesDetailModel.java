/*
 * Holds the detail of one paid course, including its audio list, and works out from raw string
 * fields whether the user owns it, whether it is free, which promotion applies and what price to
 * show or charge. The price helpers chain together: getShowPrice and getPriceInCart both call
 * getSelfPrice, which depends on getPromotionType and isFree. promotionType must therefore be set
 * before any of them runs. Instances move between Android components through Parcel, and
 * writeToParcel and the Parcel constructor handle fields in the same fixed order.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class ExcellentCoursesDetailModel extends ViewModel {

    private String id;
    private String catId;
    private String name;
    private String isBuyed;
    private String seconds;
    private String courseLong;
    private String title;
    private String anchorId;
    private String summary;
    private String thumb;
    private String thumbIcon;
    private String price;
    private String appleStoreId;
    private String isFree;
    private String promotionType;
    private String selfPrice;

    private String startTime; //开始时间
    /**
     * The unit is seconds: countDownTime multiplies it by 1000 before subtracting the millisecond
     * clock.
     */
    private long endTime;    //结束时间
    private String bookListCount;  //预定人数
    private String recommReason;  //推荐理由
    private String fixPeople;  //固定人数
    private String youGet;   //你将获得
    private String purchaseNotes;  //购买须知

    /**
     * Both constructors set this to false, and isBuy ORs it with the isBuyed text.
     */
    private boolean isbuy;
    private List<Audio> courseList;

    /**
     * isCollection, collectionCount and orderNum are not written to the parcel, so a copy rebuilt
     * through CREATOR holds zero for each of them.
     */
    private int isCollection;
    private int collectionCount;

    private int orderNum;
    private int memberStatus;

    private int goodStatus;

    private boolean isBlackAuth;

    /**
     * Seeds defaults so that isBuy reads false before server data is set, and isFree starts as an
     * empty string, which isFree() treats as not free. promotionType, price and selfPrice start
     * null.
     */
    public ExcellentCoursesDetailModel() {
        this.isbuy = false;
        this.isBuyed = "False";
        this.isFree = "";
        startTime = "0";
        fixPeople = "0";
        youGet = "0";
    }

    public String getIsBuyed() {
        return isBuyed;
    }

    public void setIsBuyed(String isBuyed) {
        this.isBuyed = isBuyed;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public boolean isBlackAuth() {
        return isBlackAuth;
    }

    public void setBlackAuth(boolean blackAuth) {
        isBlackAuth = blackAuth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the flag as the text "True" or "False", which isBuy matches without regard to case.
     */
    public void setBuy(boolean isbuyed) {
        this.isBuyed = isbuyed ? "True" : "False";
    }

    /**
     * True when isBuyed is "true" in any letter case, such as the "True" written by setBuy, or
     * when the isbuy flag is set. Any other text, including null, counts as not bought.
     */
    public boolean isBuy() {
        return "true".equalsIgnoreCase(isBuyed) || isbuy;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getCourseLong() {
        return courseLong;
    }

    public void setCourseLong(String courseLong) {
        this.courseLong = courseLong;
    }

    public String getTitle() {
        return title;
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

    public void setSelfPrice(String selfPrice) {
        this.selfPrice = selfPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBookListCount() {
        return bookListCount;
    }

    public void setBookListCount(String bookListCount) {
        this.bookListCount = bookListCount;
    }

    public String getRecommReason() {
        return recommReason;
    }

    public void setRecommReason(String recommReason) {
        this.recommReason = recommReason;
    }

    public String getFixPeople() {
        return fixPeople;
    }

    public void setFixPeople(String fixPeople) {
        this.fixPeople = fixPeople;
    }

    public String getYouGet() {
        return youGet;
    }

    public void setYouGet(String youGet) {
        this.youGet = youGet;
    }

    public String getPurchaseNotes() {
        return purchaseNotes;
    }

    public void setPurchaseNotes(String purchaseNotes) {
        this.purchaseNotes = purchaseNotes;
    }

    public List<Audio> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Audio> courseList) {
        this.courseList = courseList;
    }


    /**
     * Only the exact text "1" means free. isFree must be non-null because equals is called on it.
     */
    public boolean isFree() {
        return isFree.equals("1");
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * True when goodStatus is 1, when the course is bought or free, or when its promotion is
     * limitfree; otherwise false.
     */
    public boolean freeToAddCart(){
        return goodStatus == 1|| isBuy() || isBuy()|| isFree() || getPromotionType() == Promotion.limitfree;
    }

    /**
     * Maps the promotionType text: "1" gives charge, "2" gives limitfree, and anything else gives
     * none. promotionType must be non-null.
     */
    public Promotion getPromotionType() {
        return promotionType.equals("1") ? Promotion.charge : (promotionType.equals("2") ? Promotion.limitfree : Promotion.none);
    }

    /**
     * Returns the milliseconds left until endTime. For example, an endTime 90 seconds ahead of now
     * yields 90000, and the value turns negative once endTime has passed.
     */
    public long countDownTime(){
        long now = System.currentTimeMillis();
        long countdown = endTime*1000L -now;
        return countdown;
    }

    /**
     * With any promotion the raw selfPrice text is shown, otherwise price. Under limitfree,
     * getPriceInCart returns 0, which passes the check, so the selfPrice text still appears, for
     * example "¥ 9.9" for selfPrice "9.9".
     */
    public String getShowPrice() {
        String _price = price;
        if (getPromotionType() != Promotion.none && getPriceInCart() >= 0)
            _price = selfPrice;
        return ("¥ " + _price);
    }

    /**
     * With a promotion, the cart price is getSelfPrice turned to text and parsed back; without
     * one, it is price parsed. For example, promotionType "1" with selfPrice "9.9" gives 9.9,
     * promotionType "2" gives 0.0, and promotionType "0" with price "19.9" gives 19.9. price must
     * be numeric in the no-promotion case, or parseFloat throws.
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
     * selfPrice. Otherwise it parses selfPrice as a float, which throws if the text is not
     * numeric.
     */
    public float getSelfPrice() {
        return (this.getPromotionType() == Promotion.limitfree || isFree()|| !Util.isNotEmpty(selfPrice))?0:Float.parseFloat(selfPrice);
    }

    /**
     * Logs price and returns it with the currency sign, ignoring any promotion.
     */
    public String getOriPrice() {
        LogUtil.i("getOriPrice " + price);
        return ("¥ " + price);
    }

    /**
     * These values are produced only by getPromotionType from the promotionType text.
     */
    public enum Promotion {
        none, limitfree, charge
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because Parcel data carries no
     * names. A new field has to go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeString(this.id);
        dest.writeString(this.catId);
        dest.writeString(this.name);
        dest.writeString(this.isBuyed);
        dest.writeString(this.seconds);
        dest.writeString(this.courseLong);
        dest.writeString(this.title);
        dest.writeString(this.anchorId);
        dest.writeString(this.summary);
        dest.writeString(this.thumb);
        dest.writeString(this.thumbIcon);
        dest.writeString(this.price);
        dest.writeString(this.appleStoreId);
        dest.writeString(this.isFree);
        dest.writeString(this.promotionType);
        dest.writeString(this.selfPrice);
        dest.writeString(this.startTime);

        dest.writeLong(this.endTime);
        dest.writeString(this.bookListCount);
        dest.writeString(this.recommReason);
        dest.writeString(this.fixPeople);
        dest.writeString(this.youGet);
        dest.writeString(this.purchaseNotes);

        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.courseList);
        dest.writeInt(this.memberStatus);

        dest.writeInt(this.goodStatus);

        // The boolean goes out as the byte 1 or 0 and is read back as true for any nonzero value.
        dest.writeByte(this.isBlackAuth ? (byte) 1 : (byte) 0);
    }

    /**
     * The reads below overwrite every default set first except isbuy, which stays false.
     */
    protected ExcellentCoursesDetailModel(Parcel in) {

        this.isbuy = false;
        this.isBuyed = "False";
        this.isFree = "";
        startTime = "0";
        fixPeople = "0";
        youGet = "0";

        this.id = in.readString();
        this.catId = in.readString();
        this.name = in.readString();
        this.isBuyed = in.readString();
        this.seconds = in.readString();
        this.courseLong = in.readString();
        this.title = in.readString();
        this.anchorId = in.readString();
        this.summary = in.readString();
        this.thumb = in.readString();
        this.thumbIcon = in.readString();
        this.price = in.readString();
        this.appleStoreId = in.readString();
        this.isFree = in.readString();
        this.promotionType = in.readString();
        this.selfPrice = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readLong();
        this.bookListCount  = in.readString();
        this.recommReason  = in.readString();
        this.fixPeople  = in.readString();
        this.youGet  = in.readString();
        this.purchaseNotes  = in.readString();

        this.courseList = in.createTypedArrayList(Audio.CREATOR);
        this.memberStatus = in.readInt();

        this.goodStatus = in.readInt();

        this.isBlackAuth = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<ExcellentCoursesDetailModel> CREATOR = new Parcelable.Creator<ExcellentCoursesDetailModel>() {
        @Override
        public ExcellentCoursesDetailModel createFromParcel(Parcel source) {
            return new ExcellentCoursesDetailModel(source);
        }

        @Override
        public ExcellentCoursesDetailModel[] newArray(int size) {
            return new ExcellentCoursesDetailModel[size];
        }
    };

}
