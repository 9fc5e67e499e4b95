/*
 * Holds one coupon's data as plain fields behind getters and setters, and implements Serializable
 * so an instance can be passed as a serialized object. Only getStartTime and getEndTime compute
 * anything: each turns a stored seconds timestamp into a yyyy.MM.dd date string. The class keeps
 * no rule linking its fields, and numeric codes such as codeType, codeStatus and userCodeStatus
 * are stored as given.
 */
package com.symevex.yzfm.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponModel implements Serializable {
    private String id;
    private int stockNum;
    private int applicable;
    private String exchangeCodeId;
    private String codeTitle;
    private String codeInfo;
    private String codeSubTitle;//赠送优惠券标题
    private String timeAreaStr;//开始结束
    /**
     * Start of the validity window in seconds since the epoch, since getStartTime multiplies it by
     * 1000 to get milliseconds.
     */
    private long sTime;
    /**
     * End of the validity window, in the same seconds unit as sTime.
     */
    private long eTime;
    private int codeType;//1现金等值券 2累计购物券 3商品换购券
    private float amounts;//代金券金额
    private int serviceCondition;//0 无 1有门槛
    private float fullSetReduction;//消费满xx则减
    private int termOfValidity;//有效期说明 0 有限期内有效 1 有效期内无效
    private int validityDays;//有效期天数
    private int used;//分享后的使用数量
    private int codeStatus;//兑换码状态 -1 作废 0 待出库 1待激活 2有效
    /**
     * Public and without accessors, unlike the other fields, so callers set it directly; nothing
     * in this class reads it.
     */
    public boolean isChecked;
    private int userCodeStatus;//优惠券状态 2有效 3已过期 -1 作废 4已用

    public String getCodeSubTitle() {
        return codeSubTitle;
    }

    public void setCodeSubTitle(String codeSubTitle) {
        this.codeSubTitle = codeSubTitle;
    }

    public String getTimeAreaStr() {
        return timeAreaStr;
    }

    public void setTimeAreaStr(String timeAreaStr) {
        this.timeAreaStr = timeAreaStr;
    }

    /**
     * Read through isGet() and written through setGet(); no other member of this class uses it.
     */
    private boolean isGet;

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public String getExchangeCodeId() {
        return exchangeCodeId;
    }

    public void setExchangeCodeId(String exchangeCodeId) {
        this.exchangeCodeId = exchangeCodeId;
    }

    public String getCodeTitle() {
        return codeTitle;
    }

    public void setCodeTitle(String codeTitle) {
        this.codeTitle = codeTitle;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so calls share no formatter state, and formats
     * in the device's default time zone. Example: sTime 86400 becomes 86,400,000 ms, one day past
     * the epoch, printed as year.month.day with zero-padded month and day.
     */
    public String getStartTime() {
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy.MM.dd");
        // Date takes milliseconds, so the seconds value is scaled by 1000; an unset sTime of 0
        // yields the epoch date itself.
        Date date = new Date(sTime*1000L);
        return sdf.format(date);
    }
    /**
     * Same conversion as getStartTime, applied to eTime.
     */
    public String getEndTime() {
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(eTime*1000L);
        return sdf.format(date);
    }

    public String getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(String codeInfo) {
        this.codeInfo = codeInfo;
    }

    public long getsTime() {
        return sTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public long geteTime() {
        return eTime;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public float getAmounts() {
        return amounts;
    }

    public void setAmounts(float amounts) {
        this.amounts = amounts;
    }

    public int getServiceCondition() {
        return serviceCondition;
    }

    public void setServiceCondition(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    public float getFullSetReduction() {
        return fullSetReduction;
    }

    public void setFullSetReduction(float fullSetReduction) {
        this.fullSetReduction = fullSetReduction;
    }

    public int getApplicable() {
        return applicable;
    }

    public void setApplicable(int applicable) {
        this.applicable = applicable;
    }

    public int getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(int termOfValidity) {
        this.termOfValidity = termOfValidity;
    }

    public int getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(int validityDays) {
        this.validityDays = validityDays;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getUserCodeStatus() {
        return userCodeStatus;
    }

    public void setUserCodeStatus(int userCodeStatus) {
        this.userCodeStatus = userCodeStatus;
    }
}
