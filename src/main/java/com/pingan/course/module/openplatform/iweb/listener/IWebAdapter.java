/*
 * Forwards a host's activity result, resume and destroy events into a web component.
 */
package com.pingan.course.module.openplatform.iweb.listener;

import android.content.Intent;

public interface IWebAdapter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();

    void resume();
}
