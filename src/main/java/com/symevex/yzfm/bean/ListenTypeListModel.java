package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The listen-book categories.
 */
public class ListenTypeListModel {
    public List<ListenTypeModel> list;

}
