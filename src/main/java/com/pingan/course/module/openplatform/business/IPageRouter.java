/*
 * Router adapter whose one method returns to the previous page.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

public interface IPageRouter extends IWebAdapter {
    /**
     * 返回上一页（native 页面是fragment的时候需支持）
     */
    void finishActivity();
}
