// Stands in for LiteOrm's AssignType (com.litesuits.orm, not served): who gives a primary key its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** SQLite numbers the row; the new id is written back into the object. */
    AUTO_INCREMENT,
    /** The caller sets the key before saving. */
    BY_MYSELF
}
