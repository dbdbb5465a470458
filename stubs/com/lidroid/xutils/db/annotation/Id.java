// Stand-in for xUtils 2's com.lidroid.xutils.db.annotation.Id (xUtils is not served): marks the key
// field of a DbUtils entity whose key is not a field named "id" or "_id".
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
