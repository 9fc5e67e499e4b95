package com.symevex.yzfm.module.qingting.model;

/**
 * The body of the QingTing reg_access call (sent as JSON by field name).
 */
public class RegisterParams {
    private String coop_user_id;
    private String client_id;
    private String client_secret;
    private String device_id;
    private String nick_name;
    private String avatar;
    private String os;
    private String os_version;
    private String package_name;
    private String device_model;

    public void setCoop_user_id(String coop_user_id) {
        this.coop_user_id = coop_user_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }
}
