package com.symevex.yzfm.resultmodel;

import com.symevex.yzfm.bean.HistoryModel;
import java.util.List;

/**
 * The listen history.
 */
public class NewHistoryModel {
    private List<HistoryModel> list;

    public List<HistoryModel> getList() {
        return list;
    }
}
