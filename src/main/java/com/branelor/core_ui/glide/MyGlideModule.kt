/*
 * Registers an app-level Glide module for Glide's annotation processor. It overrides nothing.
 */
package com.branelor.core_ui.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideModule : AppGlideModule()
