// Stands in for Huawei HMS's SignInHuaweiId (com.huawei.hms, not served): a signed-in Huawei account.
// Sign-in is not rebuilt, so none is ever made.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String unionId;
    private String accessToken;
    private String displayName;
    private String photoUrl;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
