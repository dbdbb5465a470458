/*
 * Gives the component lifecycle hooks (destroy, activity result and resume) empty bodies, so it
 * holds no state and every call does nothing.
 */
package com.pingan.course.module.openplatform.iweb.apdater;

import android.content.Intent;

import com.pingan.course.module.openplatform.business.IComponent;

public class WebComponentAdapter implements IComponent {

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }
}
