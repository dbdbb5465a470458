package com.sylefen.saas_reconfiguration.modules.base;

import com.bumptech.glide.annotation.GlideModule;

import h.c.a.q.a_2;

/**
 * 全局Glide配置
 */
@GlideModule
public class SchoAppGlideModule extends a_2 {
    /**
     * Returning false is the only setting this module overrides.
     */
    @Override
    public boolean a() {
        return false;
    }
}
