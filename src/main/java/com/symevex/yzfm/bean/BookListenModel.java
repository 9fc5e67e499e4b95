package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * One of the user's book lists: its id, name and number of books.
 */
public class BookListenModel extends ViewModel {
    private String id;
    private String name;
    private int bookCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBookCount() {
        return bookCount;
    }
}
