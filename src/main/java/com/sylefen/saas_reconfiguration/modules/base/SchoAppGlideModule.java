/*
 * Supplies the app's Glide configuration and disables manifest parsing, so Glide ignores modules
 * declared in the manifest.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 全局Glide配置
 */
@GlideModule
public class SchoAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
