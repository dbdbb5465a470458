/*
 * The two back-navigation kinds, TYPE_TOP_BACK (0) and TYPE_BACK_PRESSED (1). The source-retained
 * @IntDef lets lint restrict annotated int parameters to these values.
 */
package com.pingan.course.module.openplatform.iweb.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface WebBackType {

    int TYPE_TOP_BACK = 0;
    int TYPE_BACK_PRESSED = 1;

    @IntDef({TYPE_TOP_BACK, TYPE_BACK_PRESSED})
    @Retention(RetentionPolicy.SOURCE)
    @interface WebBackTypeLimit {
    }
}
