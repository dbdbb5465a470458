/*
 * Host controls a page can trigger: close the host, log out, open a link in the system browser, or
 * open a new window with the package-level CallBack.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

public interface IHostHandler extends IWebAdapter {
    /**
     * fragment封装Activity，需要关闭当前页面退出
     */
    void finishHost();

    /**
     * activity登录退出
     */
    void logout();

    /**
     * 用系统浏览器打开链接
     *
     * @param url
     */
    void openBrowser(String url);

    /**
     * 通过一个独立的fragment或者activity打开新的页面
     * @param url
     */
    void newWindow(String url,CallBack back);
}
