package com.symevex.yzfm.module.searchmodule;

/**
 * One row of a search result list: the id and name of what it opens, its type (the catId of a
 * master course) and, for a QingTing album, its QingTing id.
 */
public class SearchCommonModel {
    public String id;
    public String name;
    public String qtId;
    public int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
