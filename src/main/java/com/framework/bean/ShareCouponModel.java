/*
 * Plain data holder for one shared coupon: its amount, validity, type codes, spending threshold
 * and audience. Every getter returns its field and every setter stores its argument without
 * checks. A code outside the ranges listed in the field comments, or a zero, is kept as given.
 */
package com.framework.bean;

public class ShareCouponModel {
    private int id;
    //优惠卷金额
    private int amounts;
    //优惠卷有效时间
    private int validityDays;
    /**
     * 优惠劵类型（1：新用户专用 2：老用户专用）
     */
    private int codeType;
    /**
     * 线上线下专用（1：线上专用 2：线下专用 3：线上和线下公用）
     */
    private int serviceCondition;
    /**
     * 满减条件
     */
    private float fullSetReduction;
    /**
     * 适用人群（0：所有人 1：VIP会员 ）
     */
    private int applicable;
    /**
     * 有效期（0：无限制）
     */
    private int termOfValidity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmounts() {
        return amounts;
    }

    public void setAmounts(int amounts) {
        this.amounts = amounts;
    }

    public int getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(int validityDays) {
        this.validityDays = validityDays;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getServiceCondition() {
        return serviceCondition;
    }

    public void setServiceCondition(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    /**
     * The threshold is a float while the coupon amount is an int. A value such as 9.5 survives
     * here but would have to be whole in setAmounts.
     */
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

    /**
     * No check is made here. Zero is stored like any other value, and the field comment gives zero
     * the meaning of no limit.
     */
    public void setTermOfValidity(int termOfValidity) {
        this.termOfValidity = termOfValidity;
    }
}
