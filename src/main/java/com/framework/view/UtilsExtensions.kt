/*
 * Gives a view a shadow background built from a ShadowProperty, and attaches one click listener to
 * several views.
 */
package com.framework.view

import android.graphics.Color
import android.support.v4.view.ViewCompat
import android.view.View

import org.xutils.common.util.DensityUtil

fun ShadowProperty.proertiy(view: View) {
    shadowColor = 0x0F000000
    shadowDy = DensityUtil.dip2px(0.1f).toFloat()
    shadowRadius = DensityUtil.dip2px(2f).toFloat()
    shadowSide = ShadowProperty.ALL
    // The drawable is built only after the fields above are set, so it gets the configured
    // property.
    val sd = ShadowViewDrawable(this, Color.parseColor("#0f000000"), 0f, 0f)
    ViewCompat.setBackground(view, sd)
    ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_SOFTWARE, null)
}

/**
 * Gives each passed view the same listener; with no views it does nothing.
 */
fun setListener(listener: View.OnClickListener, vararg view: View) {
    for (v in view) {
        v.setOnClickListener(listener)
    }
}
