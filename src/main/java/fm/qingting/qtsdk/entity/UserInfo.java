package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/** The signed-in QingTing user. */
public class UserInfo {

    @SerializedName("user_id")
    private String userId;
    /** "m", "f" or anything else for not given. */
    private String gender;
    /** yyyy-mm-dd */
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
