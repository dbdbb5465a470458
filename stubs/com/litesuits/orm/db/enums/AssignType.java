// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (LiteOrm is not served): how a
// primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The caller sets the key. */
    BY_MYSELF,
    /** SQLite assigns the next row id on insert. */
    AUTO_INCREMENT
}
