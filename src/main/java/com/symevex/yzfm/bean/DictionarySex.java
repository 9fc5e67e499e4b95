package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("dic_sex")
public class DictionarySex {
    /**
     * Auto-increment id with no unique value, so the same value saved twice gives two rows.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)  // use auto increment sqlite id (int,long,Integer,Long)
    private int id;
    @NotNull
    public String value;
}
