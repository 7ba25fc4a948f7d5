package com.belrefen.apps.xjspread.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span that hands the clicked view to [onClick] and draws its text in [color] at [size].
 */
class ClickAbleSpan(
    private val color: Int,
    private val size: Float,
    private val onClick: (View) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.textSize = size
    }
}
