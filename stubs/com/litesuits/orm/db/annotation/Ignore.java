// Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Ignore (LiteOrm is not served): a field
// that is not stored. Read by app.util2.OrmDbManager.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
