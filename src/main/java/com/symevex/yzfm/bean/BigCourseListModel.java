package com.symevex.yzfm.bean;

import java.util.List;

/**
 * A page of master courses.
 */
public class BigCourseListModel {
    private List<BigCourseModel> list;

    public List<BigCourseModel> getList() {
        return list;
    }
}
