/*
 * Holds the user profile returned by an HTTP request made through xUtils. The class annotation
 * names YZFMJsonResponseParser as the parser that turns the response into an instance. Its data
 * field carries a DataBean with one String per profile key plus a nested ListenCount object. Every
 * member is a plain getter or setter with no validation or conversion, so values leave exactly as
 * they were stored, and a field that was never set reads as null.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation when a request declares this type as its result, so the parser
 * class named here, not the library's default handling, decides how the body becomes a
 * UserInfoBean.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class UserInfoBean extends BaseBean {

    /**
     * listenCount : {"listenCount":"65","listenLong":"12326281"}
     * BIRTHDAY :
     * CARDNUM :
     * CITY :
     * CREATEDATE : 1477967147000
     * EDU_ID :
     * EDU_NAME :
     * EMAIL :
     * EMAIL_STATE : 0
     * EXP_ID :
     * EXP_NAME :
     * ICON : gravatar.png
     * IDCARD_STATE : 0
     * IND_ID :
     * IND_NAME :
     * LOGIN_NUM : 17
     * MOBILE :
     * MOBILE_STATE : 1
     * NICKNAME :
     * OPENMAIL :
     * PREVIOUS_LOGIN_TIME : 1487837151000
     * PROV :
     * Pword :
     * QQ :
     * QQ_STATE : 0
     * REALNAME :
     * SIGN :
     * SINA_STATE : 0
     * STY_ID :
     * STY_NAME :
     * Sex : F
     * TYP_ID :
     * TYP_NAME :
     * Town :
     * UNAME :
     * USERID :
     * V_STATE : 0
     * WEIXIN_STATE : 0
     * loginday : 34
     */

    private DataBean data;

    /**
     * Returns the whole profile payload, or null until setData has been called, so callers should
     * check it before reading any field.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the DataBean reference as given without copying it, so later changes made through
     * either reference show in both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Holds two listening statistics that match the nested object under the listenCount key in the
     * sample, both kept as strings. It is a non-static inner class, so any instance is tied to an
     * enclosing UserInfoBean and can't be created with a plain new from outside one. DataBean
     * refers to it only by type.
     */
    public  class ListenCount{
        /**
         * Package-private with no initializer, so both fields read as null until a setter fills
         * them.
         */
        String listenCount ;
        String listenLong ;

        /**
         * Returns the raw text. Parsing it into a number and handling null or non-numeric text is
         * left to the caller.
         */
        public String getListenCount() {
            return listenCount;
        }

        /**
         * Also returned unparsed, with no default when unset.
         */
        public String getListenLong() {
            return listenLong;
        }

        public void setListenCount(String listenCount) {
            this.listenCount = listenCount;
        }

        public void setListenLong(String listenLong) {
            this.listenLong = listenLong;
        }
    }

    /**
     * Static nested class, so it can be built on its own without a UserInfoBean. Each field name
     * copies a payload key from the sample exactly, case included. Mixed forms such as Sex and
     * Town sit beside upper-case keys, so keep the names matching the keys when editing.
     */
    public static class DataBean {

        /**
         * listenCount : {"listenCount":"65","listenLong":"12326281"}
         * BIRTHDAY :
         * CARDNUM :
         * CITY :
         * CREATEDATE : 1477967147000
         * EDU_ID :
         * EDU_NAME :
         * EMAIL :
         * EMAIL_STATE : 0
         * EXP_ID :
         * EXP_NAME :
         * ICON : gravatar.png
         * IDCARD_STATE : 0
         * IND_ID :
         * IND_NAME :
         * LOGIN_NUM : 17
         * MOBILE :
         * MOBILE_STATE : 1
         * NICKNAME :
         * OPENMAIL :
         * PREVIOUS_LOGIN_TIME : 1487837151000
         * PROV :
         * Pword :
         * QQ :
         * QQ_STATE : 0
         * REALNAME :
         * SIGN :
         * SINA_STATE : 0
         * STY_ID :
         * STY_NAME :
         * Sex : F
         * TYP_ID :
         * TYP_NAME :
         * Town :
         * UNAME :
         * USERID :
         * V_STATE : 0
         * WEIXIN_STATE : 0
         * loginday : 34
         */


        private String BIRTHDAY;
        private String CARDNUM;
        private String CITY;
        /**
         * Kept as a String even though the sample holds a long run of digits. Callers that need a
         * number must parse it themselves and cope with empty text.
         */
        private String CREATEDATE;
        private String EDU_ID;
        private String EDU_NAME;
        private String EMAIL;
        /**
         * The *_STATE fields hold short flag strings such as 0 or 1 in the sample. Nothing here
         * converts them, so an unset one is null rather than 0.
         */
        private String EMAIL_STATE;
        private String EXP_ID;
        private String EXP_NAME;
        /**
         * Holds whatever string is stored, which in the sample is a bare file name, not a full
         * path.
         */
        private String ICON;
        private String IDCARD_STATE;
        private String IND_ID;
        private String IND_NAME;
        /**
         * A count carried as text. Integer.parseInt on it throws NumberFormatException when it is
         * empty, as many sample values are.
         */
        private String LOGIN_NUM;
        private String MOBILE;
        private String MOBILE_STATE;
        private String NICKNAME;
        private String OPENMAIL;
        /**
         * Same digit-string form as CREATEDATE, so the two can only be ordered after both are
         * parsed. Comparing the strings directly orders them by character, which gives the wrong
         * answer when their lengths differ, for example "9" sorts after "10".
         */
        private String PREVIOUS_LOGIN_TIME;
        private String PROV;
        private String Pword;
        private String QQ;
        private String QQ_STATE;
        private String REALNAME;
        private String SIGN;
        private String SINA_STATE;
        private String STY_ID;
        private String STY_NAME;
        /**
         * Mixed-case name kept to match its payload key. The sample value is a single letter, and
         * no set of allowed values is enforced.
         */
        private String Sex;
        private String TYP_ID;
        private String TYP_NAME;
        private String Town;
        private String UNAME;
        private String USERID;
        private String V_STATE;
        private String WEIXIN_STATE;

        /**
         * Declared before the field it writes, which Java allows because a field declaration need
         * not precede the methods that use it.
         */
        public void setListenCount(ListenCount listenCount) {
            this.listenCount = listenCount;
        }
        /**
         * A lower-case key, unlike most of its neighbours. Like LOGIN_NUM, it is a count kept as
         * text.
         */
        private String loginday;
        /**
         * The only field that is not a String: a nested object rather than a flat value, and null
         * until setListenCount stores one.
         */
        private ListenCount listenCount;



        /**
         * Each setter stores its argument as given, with no trimming, null check or format check,
         * so an empty string and null stay distinct.
         */
        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public void setCARDNUM(String CARDNUM) {
            this.CARDNUM = CARDNUM;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }

        public void setEDU_ID(String EDU_ID) {
            this.EDU_ID = EDU_ID;
        }

        public void setEDU_NAME(String EDU_NAME) {
            this.EDU_NAME = EDU_NAME;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public void setEMAIL_STATE(String EMAIL_STATE) {
            this.EMAIL_STATE = EMAIL_STATE;
        }

        public void setEXP_ID(String EXP_ID) {
            this.EXP_ID = EXP_ID;
        }

        public void setEXP_NAME(String EXP_NAME) {
            this.EXP_NAME = EXP_NAME;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public void setIDCARD_STATE(String IDCARD_STATE) {
            this.IDCARD_STATE = IDCARD_STATE;
        }

        public void setIND_ID(String IND_ID) {
            this.IND_ID = IND_ID;
        }

        public void setIND_NAME(String IND_NAME) {
            this.IND_NAME = IND_NAME;
        }

        public void setLOGIN_NUM(String LOGIN_NUM) {
            this.LOGIN_NUM = LOGIN_NUM;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public void setMOBILE_STATE(String MOBILE_STATE) {
            this.MOBILE_STATE = MOBILE_STATE;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        public void setOPENMAIL(String OPENMAIL) {
            this.OPENMAIL = OPENMAIL;
        }

        public void setPREVIOUS_LOGIN_TIME(String PREVIOUS_LOGIN_TIME) {
            this.PREVIOUS_LOGIN_TIME = PREVIOUS_LOGIN_TIME;
        }

        public void setPROV(String PROV) {
            this.PROV = PROV;
        }

        public void setPword(String Pword) {
            this.Pword = Pword;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public void setQQ_STATE(String QQ_STATE) {
            this.QQ_STATE = QQ_STATE;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public void setSIGN(String SIGN) {
            this.SIGN = SIGN;
        }

        public void setSINA_STATE(String SINA_STATE) {
            this.SINA_STATE = SINA_STATE;
        }

        public void setSTY_ID(String STY_ID) {
            this.STY_ID = STY_ID;
        }

        public void setSTY_NAME(String STY_NAME) {
            this.STY_NAME = STY_NAME;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setTYP_ID(String TYP_ID) {
            this.TYP_ID = TYP_ID;
        }

        public void setTYP_NAME(String TYP_NAME) {
            this.TYP_NAME = TYP_NAME;
        }

        public void setTown(String Town) {
            this.Town = Town;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public void setV_STATE(String V_STATE) {
            this.V_STATE = V_STATE;
        }

        public void setWEIXIN_STATE(String WEIXIN_STATE) {
            this.WEIXIN_STATE = WEIXIN_STATE;
        }

        public void setLoginday(String loginday) {
            this.loginday = loginday;
        }

        /**
         * Each getter returns the stored reference. An empty string means the field was set empty,
         * while null means nothing was stored.
         */
        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public String getCARDNUM() {
            return CARDNUM;
        }

        public String getCITY() {
            return CITY;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public String getEDU_ID() {
            return EDU_ID;
        }

        public String getEDU_NAME() {
            return EDU_NAME;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public String getEMAIL_STATE() {
            return EMAIL_STATE;
        }

        public String getEXP_ID() {
            return EXP_ID;
        }

        public String getEXP_NAME() {
            return EXP_NAME;
        }

        public String getICON() {
            return ICON;
        }

        public String getIDCARD_STATE() {
            return IDCARD_STATE;
        }

        public String getIND_ID() {
            return IND_ID;
        }

        public String getIND_NAME() {
            return IND_NAME;
        }

        public String getLOGIN_NUM() {
            return LOGIN_NUM;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getMOBILE_STATE() {
            return MOBILE_STATE;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getOPENMAIL() {
            return OPENMAIL;
        }

        public String getPREVIOUS_LOGIN_TIME() {
            return PREVIOUS_LOGIN_TIME;
        }

        public String getPROV() {
            return PROV;
        }

        public String getPword() {
            return Pword;
        }

        public String getQQ() {
            return QQ;
        }

        public String getQQ_STATE() {
            return QQ_STATE;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public String getSIGN() {
            return SIGN;
        }

        public String getSINA_STATE() {
            return SINA_STATE;
        }

        public String getSTY_ID() {
            return STY_ID;
        }

        public String getSTY_NAME() {
            return STY_NAME;
        }

        public String getSex() {
            return Sex;
        }

        public String getTYP_ID() {
            return TYP_ID;
        }

        public String getTYP_NAME() {
            return TYP_NAME;
        }

        public String getTown() {
            return Town;
        }

        public String getUNAME() {
            return UNAME;
        }

        public String getUSERID() {
            return USERID;
        }

        public String getV_STATE() {
            return V_STATE;
        }

        public String getWEIXIN_STATE() {
            return WEIXIN_STATE;
        }

        public String getLoginday() {
            return loginday;
        }

        /**
         * No default ListenCount is ever created, so guard against null here before calling
         * getListenCount or getListenLong on the result.
         */
        public ListenCount getListenCount() {
            return listenCount;
        }
    }
}
