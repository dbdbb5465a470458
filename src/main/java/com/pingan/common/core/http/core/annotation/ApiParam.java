package com.pingan.common.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a ZNApi as a request parameter; ZNApiParseFactory reads the marked fields by
 * reflection and sends them under the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiParam {

    /**
     * Sent even when the value is empty.
     */
    boolean required() default false;

    /**
     * Sent as the MD5 digest of the value.
     */
    boolean md5Signed() default false;

    /**
     * Sent RSA-encrypted and Base64-encoded.
     */
    boolean rsaEncrypt() default false;
}
