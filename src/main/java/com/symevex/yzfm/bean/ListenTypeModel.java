package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * A listen-book category: its tag id, the ids of all its sub tags (allTagIdStr), name and number
 * of books.
 */
public class ListenTypeModel extends ViewModel {
    public String tagId;
    private String tagName;
    private String allTagIdStr;
    private int bookCount;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getAllTagIdStr() {
        return allTagIdStr;
    }

    public int getBookCount() {
        return bookCount;
    }
}
