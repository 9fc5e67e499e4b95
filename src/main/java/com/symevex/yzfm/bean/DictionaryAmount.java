/*
 * Maps one row of the dic_amount table through LiteOrm annotations; each row holds one non-null
 * amount string and an id that SQLite assigns on insert.
 */
package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("dic_amount")
public class DictionaryAmount {
    @PrimaryKey(AssignType.AUTO_INCREMENT)  // use auto increment sqlite id (int,long,Integer,Long)
    private int id;
    @NotNull
    public String amount;
}
