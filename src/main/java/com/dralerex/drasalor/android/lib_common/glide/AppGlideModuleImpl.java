package com.dralerex.drasalor.android.lib_common.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块，由它生成 GlideApp / GlideRequests
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {
}
