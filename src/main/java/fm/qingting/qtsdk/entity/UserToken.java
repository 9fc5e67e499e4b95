package fm.qingting.qtsdk.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A QingTing access token, as auth/v7/access and auth/v7/reg_access hand it out. createTime is
 * set on this device when the token is first stored, so that its expiry can be told.
 */
public class UserToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /** Lifetime in seconds. */
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("create_time")
    private long createTime;

    /** The token stored as JSON; null for an empty or unreadable text. */
    public static UserToken fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, UserToken.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** True once the lifetime has passed since createTime; a token without either never expires. */
    public boolean isExperied() {
        return expiresIn > 0 && createTime > 0 && System.currentTimeMillis() >= createTime + expiresIn * 1000;
    }
}
