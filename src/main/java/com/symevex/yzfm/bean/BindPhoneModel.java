/*
 * Plain holder for a phone-binding result: the UserModel and a success flag, exposed through
 * getters and setters named after the upper-case fields.
 */
package com.symevex.yzfm.bean;

public class BindPhoneModel {
    private UserModel USER;// 用户对象
    private boolean SUCCESS;// 更新是够成功，true，为成功，false为失败

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public UserModel getUSER() {
        return USER;
    }

    public void setUSER(UserModel USER) {
        this.USER = USER;
    }
}
