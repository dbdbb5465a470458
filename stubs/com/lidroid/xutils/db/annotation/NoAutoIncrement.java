// Stand-in for xUtils 2's com.lidroid.xutils.db.annotation.NoAutoIncrement (xUtils is not served): marks
// an int or long key of a DbUtils entity that the caller sets, which SQLite is not to assign.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NoAutoIncrement {
}
