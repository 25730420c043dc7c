package com.garnodex.xxhfj.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import kotlin.math.roundToInt

/** A bar filled to a fraction 0..1, in whole percents. */
class ProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal) {

    fun setProgress(value: Float, animate: Boolean = false) = setProgress((value * 100).roundToInt(), animate)
}
