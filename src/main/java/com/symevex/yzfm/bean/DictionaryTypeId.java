package com.symevex.yzfm.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("dic_typeid")
public class DictionaryTypeId {
    /**
     * The caller-assigned key comes from the typ_id map key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String key;
    @NotNull
    public String value;
}
