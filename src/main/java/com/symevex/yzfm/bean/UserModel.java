package com.symevex.yzfm.bean;

/**
 * The user a phone was bound to (the server's upper-case names): whether the user has a password,
 * and the ticket to set one when not.
 */
public class UserModel {
    private String USERID;
    private String UNAME;
    private String NICKNAME;
    private String ICON;
    private String EMAIL;
    private String PREVIOUS_LOGIN_TIME;
    private boolean HASPASSWORD;
    private String TICKET;

    public String getUSERID() {
        return USERID;
    }

    public String getUNAME() {
        return UNAME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public String getICON() {
        return ICON;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public String getPREVIOUS_LOGIN_TIME() {
        return PREVIOUS_LOGIN_TIME;
    }

    public boolean isHASPASSWORD() {
        return HASPASSWORD;
    }

    public String getTICKET() {
        return TICKET;
    }
}
