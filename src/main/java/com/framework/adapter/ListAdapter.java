package com.framework.adapter;

import java.util.List;

/**
 * A list adapter whose rows come from a list of T.
 */
public interface ListAdapter<T> {

    void setData(List<T> datas);

    /** Shows the current data again. */
    void updates();
}
