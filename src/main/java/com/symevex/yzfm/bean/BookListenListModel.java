package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The user's book lists, read through list.
 */
public class BookListenListModel {
    public List<BookListenModel> list;

}
