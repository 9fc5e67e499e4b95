package fm.qingting.qtsdk.entity;

/** A host of QingTing channels. */
public class Podcaster {

    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
