/*
 * Carries one user's account data: login fields, third-party login identity, profile, location,
 * verification states and a nested listening count. The fields are private, each with a getter and
 * setter that store and return the value unchanged, with no validation, defaulting or copying, so
 * null passes straight through. Among the outer class's methods, only isPass derives a value,
 * reading IS_PASS as a case-insensitive boolean. ListenCount is a non-static inner class, so every
 * instance is tied to an enclosing RegisterModel.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

/**
 * 用户数据实体
 */
public class RegisterModel extends ViewModel {

    /**
     * Held as a String like most flags here; the class never parses it, so callers decide what its
     * text means.
     */
    private String HASPASSWORD;
    private String Sex;
    private String TICKET;
    private String UnionId;
    private String OpenId;
    private String ThirdIcon;
    private String ThirdNickname;
    /**
     * ThirdType is an int and BIRTHDAY a long, unlike the String fields around them, so an unset
     * value reads back as 0 rather than null.
     */
    private int ThirdType;
    private long BIRTHDAY;
    private String EDU_ID;
    private String USERNAME;
    private String USERID;
    private String UNAME;
    private String EMAIL;
    private String MOBILE;
    private String QQ;
    private String NICKNAME;
    private String ICON;
    private String REALNAME;
    private String CREATEDATE;
    private String CARDNUM;
    /**
     * The *_STATE fields are stored as free text; no method here reads them, unlike IS_PASS, which
     * isPass interprets.
     */
    private String MOBILE_STATE;
    private String EMAIL_STATE;
    private String IDCARD_STATE;
    private String V_STATE;
    private String QQ_STATE;
    private String EXP_ID;
    private String EXP_NAME;
    private String STY_ID;
    private String STY_NAME;
    private String TYP_ID;
    private String TYP_NAME;
    private String PROV_ID;
    private String PROV_NAME;
    private String CITY_ID;
    private String CITY_NAME;
    /**
     * PREVIOUS_LOGIN_TIME and PREVIOUS_LOGIN_TIM below are separate fields with separate
     * accessors, so setting one leaves the other unchanged.
     */
    private String PREVIOUS_LOGIN_TIME;
    private String LOGINNUM;
    private String OPENEMAIL;
    private String SIGN;
    private String PREVIOUS_LOGIN_TIM;

    /**
     * Stored as a String, so nothing here checks that the value is numeric.
     */
    private String loginday; // 连续签到
    /**
     * 听课数
     */
    private ListenCount listenCount;

    public String getUSERNAME() {
        return USERNAME;
    }

    public String getTICKET() {
        return TICKET;
    }

    /**
     * Replaces the stored value without checks; passing null clears it.
     */
    public void setTICKET(String TICKET) {
        this.TICKET = TICKET;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    /**
     * Returned as stored; nothing here turns it into a boolean the way isPass does for IS_PASS.
     */
    public String getHASPASSWORD() {
        return HASPASSWORD;
    }

    public void setHASPASSWORD(String HASPASSWORD) {
        this.HASPASSWORD = HASPASSWORD;
    }
    /**
     * The third-party setters take a lowercase parameter and assign the field without this., which
     * works because Java names that differ in case are distinct.
     */
    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String unionId) {
        UnionId = unionId;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public int getThirdType() {
        return ThirdType;
    }

    public void setThirdType(int thirdType) {
        ThirdType = thirdType;
    }

    public String getThirdIcon() {
        return ThirdIcon;
    }

    public void setThirdIcon(String thirdIcon) {
        ThirdIcon = thirdIcon;
    }

    public String getThirdNickname() {
        return ThirdNickname;
    }

    public void setThirdNickname(String thirdNickname) {
        ThirdNickname = thirdNickname;
    }

    /**
     * Returns 0 when no birthday was set, since a long field defaults to 0.
     */
    public long getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(long BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getEDU_ID() {
        return EDU_ID;
    }

    public void setEDU_ID(String EDU_ID) {
        this.EDU_ID = EDU_ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUNAME() {
        return UNAME;
    }

    public void setUNAME(String UNAME) {
        this.UNAME = UNAME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public void setREALNAME(String REALNAME) {
        this.REALNAME = REALNAME;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public void setCREATEDATE(String CREATEDATE) {
        this.CREATEDATE = CREATEDATE;
    }

    public String getCARDNUM() {
        return CARDNUM;
    }

    public void setCARDNUM(String CARDNUM) {
        this.CARDNUM = CARDNUM;
    }

    public String getMOBILE_STATE() {
        return MOBILE_STATE;
    }

    public void setMOBILE_STATE(String MOBILE_STATE) {
        this.MOBILE_STATE = MOBILE_STATE;
    }

    public String getEMAIL_STATE() {
        return EMAIL_STATE;
    }

    public void setEMAIL_STATE(String EMAIL_STATE) {
        this.EMAIL_STATE = EMAIL_STATE;
    }

    public String getIDCARD_STATE() {
        return IDCARD_STATE;
    }

    public void setIDCARD_STATE(String IDCARD_STATE) {
        this.IDCARD_STATE = IDCARD_STATE;
    }

    public String getV_STATE() {
        return V_STATE;
    }

    public void setV_STATE(String v_STATE) {
        V_STATE = v_STATE;
    }

    public String getQQ_STATE() {
        return QQ_STATE;
    }

    public void setQQ_STATE(String QQ_STATE) {
        this.QQ_STATE = QQ_STATE;
    }

    public String getEXP_ID() {
        return EXP_ID;
    }

    public void setEXP_ID(String EXP_ID) {
        this.EXP_ID = EXP_ID;
    }

    public String getEXP_NAME() {
        return EXP_NAME;
    }

    public void setEXP_NAME(String EXP_NAME) {
        this.EXP_NAME = EXP_NAME;
    }

    public String getSTY_ID() {
        return STY_ID;
    }

    public void setSTY_ID(String STY_ID) {
        this.STY_ID = STY_ID;
    }

    public String getSTY_NAME() {
        return STY_NAME;
    }

    public void setSTY_NAME(String STY_NAME) {
        this.STY_NAME = STY_NAME;
    }

    public String getTYP_ID() {
        return TYP_ID;
    }

    public void setTYP_ID(String TYP_ID) {
        this.TYP_ID = TYP_ID;
    }

    public String getTYP_NAME() {
        return TYP_NAME;
    }

    public void setTYP_NAME(String TYP_NAME) {
        this.TYP_NAME = TYP_NAME;
    }

    public String getPROV_ID() {
        return PROV_ID;
    }

    public void setPROV_ID(String PROV_ID) {
        this.PROV_ID = PROV_ID;
    }

    public String getPROV_NAME() {
        return PROV_NAME;
    }

    public void setPROV_NAME(String PROV_NAME) {
        this.PROV_NAME = PROV_NAME;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getPREVIOUS_LOGIN_TIME() {
        return PREVIOUS_LOGIN_TIME;
    }

    public void setPREVIOUS_LOGIN_TIME(String PREVIOUS_LOGIN_TIME) {
        this.PREVIOUS_LOGIN_TIME = PREVIOUS_LOGIN_TIME;
    }

    public String getLOGINNUM() {
        return LOGINNUM;
    }

    public void setLOGINNUM(String LOGINNUM) {
        this.LOGINNUM = LOGINNUM;
    }

    public String getOPENEMAIL() {
        return OPENEMAIL;
    }

    public void setOPENEMAIL(String OPENEMAIL) {
        this.OPENEMAIL = OPENEMAIL;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }

    public String getPREVIOUS_LOGIN_TIM() {
        return PREVIOUS_LOGIN_TIM;
    }

    public void setPREVIOUS_LOGIN_TIM(String PREVIOUS_LOGIN_TIM) {
        this.PREVIOUS_LOGIN_TIM = PREVIOUS_LOGIN_TIM;
    }

    public ListenCount getListenCount() {
        return listenCount;
    }

    /**
     * Stores the reference as given, so later changes made through that object are seen by this
     * model.
     */
    public void setListenCount(ListenCount listenCount) {
        this.listenCount = listenCount;
    }

    public String getLoginday() {
        return loginday;
    }

    public void setLoginday(String loginday) {
        this.loginday = loginday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Declared after the methods, but like every field they hold null before any constructor body
     * runs; their accessors follow the inner class.
     */
    private String WEIXIN_STATE;
    private String SINA_STATE;
    private String IS_PASS;

    /**
     * Because it is a non-static inner class, it can only be created with an enclosing
     * RegisterModel, as in outer.new ListenCount(). Its own methods read no outer state.
     */
    public class ListenCount {
        /**
         * Shares its name with the outer field listenCount but is a separate String; the outer
         * field holds the ListenCount object itself.
         */
        private String listenCount;
        private String listenLong;
        /**
         * A float, unlike the two String fields beside it, so it reads 0.0f when unset.
         */
        private float listenCountSecond;

        public float getListenCountSecond() {
            return listenCountSecond;
        }

        public void setListenCountSecond(float listenCountSecond) {
            this.listenCountSecond = listenCountSecond;
        }

        public String getListenCount() {
            return listenCount;
        }

        public void setListenCount(String listenCount) {
            this.listenCount = listenCount;
        }

        public String getListenLong() {
            return listenLong;
        }

        public void setListenLong(String listenLong) {
            this.listenLong = listenLong;
        }
    }

    public String getWEIXIN_STATE() {
        return WEIXIN_STATE;
    }

    public void setWEIXIN_STATE(String WEIXIN_STATE) {
        this.WEIXIN_STATE = WEIXIN_STATE;
    }

    public String getSINA_STATE() {
        return SINA_STATE;
    }

    public void setSINA_STATE(String SINA_STATE) {
        this.SINA_STATE = SINA_STATE;
    }

    public String getIS_PASS() {
        return IS_PASS;
    }

    public void setIS_PASS(String IS_PASS) {
        this.IS_PASS = IS_PASS;
    }

    /**
     * IS_PASS 是否为 "true"（不区分大小写）
     */
    public boolean isPass() {
        // Calling equalsIgnoreCase on the literal means a null IS_PASS yields false instead of
        // throwing. For example, "TRUE" and "True" give true, while "1" or "yes" give false.
        return "true".equalsIgnoreCase(IS_PASS);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the class marks no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
