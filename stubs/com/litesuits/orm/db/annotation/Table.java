// Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Table (LiteOrm is not served): names the
// table an entity is stored in. Read by app.util2.OrmDbManager.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
