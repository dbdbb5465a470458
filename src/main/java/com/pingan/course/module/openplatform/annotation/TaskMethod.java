/*
 * Runtime annotation on task methods that sets the thread to run on and a timeout; by default a
 * method runs on the UI thread with a timeout of 0 in milliseconds.
 */
package com.pingan.course.module.openplatform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * isUIThread per task isUIThread
 * timeout per task timeout time
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskMethod
{
	boolean isUIThread() default true;
	long getTimeout() default 0;
	TimeUnit getTimeoutUnit() default TimeUnit.MILLISECONDS;
}
