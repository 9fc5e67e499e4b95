package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;
import java.util.List;

/**
 * An item of the discovery feed: relationType says what it is (and which row layout shows it;
 * 300 is a QingTing album) and, with relationId or href, what a tap opens.
 */
public class FindNewModel extends ViewModel {
    private int relationType;
    private String relationTypeStr;
    private int relationId;
    private String name;
    private List<String> img;
    private String summary;
    private String audioLong;
    private String href;
    private String shareTitle;
    private String shareDesc;
    private String sharePic;
    private boolean isNew;
    private int bookListCount;

    public int getRelationType() {
        return relationType;
    }

    public String getRelationTypeStr() {
        return relationTypeStr;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public String getAudioLong() {
        return audioLong;
    }

    public String getHref() {
        return href;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getSharePic() {
        return sharePic;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getBookListCount() {
        return bookListCount;
    }
}
