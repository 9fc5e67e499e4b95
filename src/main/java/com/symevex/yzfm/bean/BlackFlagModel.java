package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The relation types (2 listen books, 4 book lists, 5 courses...) that carry the black-card flag.
 */
public class BlackFlagModel {
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }
}
