package com.symevex.yzfm.bean;

/**
 * A search result: the results by section and their total count.
 */
public class SearchModel {
    public SearchListModel list;
    public int count;

}
