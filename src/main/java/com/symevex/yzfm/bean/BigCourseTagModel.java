package com.symevex.yzfm.bean;

import java.util.List;

/**
 * A master-course tag with the courses shown under it.
 */
public class BigCourseTagModel {
    private String tagName;
    private List<BigCourseModel> goods;

    public String getTagName() {
        return tagName;
    }

    public List<BigCourseModel> getGoods() {
        return goods;
    }
}
