package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A search term the user ran, kept in the database with the term as its key, so the same term
 * is stored once.
 */
@Table("search_history")
public class SearchHistory {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String name;

    public SearchHistory() {
    }

    public SearchHistory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
