/*
 * Maps one row of the dic_eduid table; key is a primary key supplied by the caller, and neither
 * column may be null.
 */
package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("dic_eduid")
public class DictionaryEduId {
    @PrimaryKey(AssignType.BY_MYSELF)
    @NotNull
    public String key;
    @NotNull
    public String value;
}
