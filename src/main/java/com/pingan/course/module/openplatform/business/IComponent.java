/*
 * Adapter type declaring nothing beyond what IWebAdapter declares.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

public interface IComponent extends IWebAdapter{
}
