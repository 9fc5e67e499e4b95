package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("dic_ordercycle")
public class DictionaryOrderCycle {
    @PrimaryKey(AssignType.BY_MYSELF)
    @NotNull
    public String key;
    @NotNull
    public String value;

    /**
     * New instances default temp to "temp". saveOrUpdateDB overwrites it with "test" plus the key.
     */
    public String temp = "temp";
}
