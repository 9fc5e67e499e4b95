package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The activity the home page runs: actType 1 is a share activity (shareModel), 0 a list of
 * pop-up or button activities (list).
 */
public class ActListModel {
    private int actType;
    private ShareModel shareModel;
    private List<ActModel> list;

    public int getActType() {
        return actType;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public List<ActModel> getList() {
        return list;
    }
}
