package com.symevex.yzfm.bean;

import java.util.List;

/**
 * A page of items of any type.
 */
public class PageModel<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
