/*
 * Text switcher that cycles through notices. Set the list, the text factory and the animations,
 * then call startAutoScroll. Each tick shows the next string and posts itself again after
 * stillTime, so the loop keeps running until its callback is removed.
 */
package com.garnodex.xxhfj.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView

/** Shows one notice of its list at a time, sliding to the next after the still time. */
class NoticeView(context: Context, attrs: AttributeSet?) : TextSwitcher(context, attrs) {
    private var list: List<String> = emptyList()
    /**
     * Only grows, and the modulo keeps it in range: with 2 notices, 0, 1, 2, 3 show items 0, 1, 0,
     * 1.
     */
    private var index = 0
    private var stillTime = 3000L
    private val next = object : Runnable {
        override fun run() {
            // Needs the factory set first. The list must stay non-empty while the loop runs, since
            // % 0 throws.
            setText(list[index++ % list.size])
            // Posting the same runnable lets startAutoScroll cancel it by reference.
            postDelayed(this, stillTime)
        }
    }

    /**
     * Takes effect on the next tick. The index is not reset.
     */
    fun setTextList(list: List<String>) {
        this.list = list
    }

    fun setText(textSize: Float, padding: Int, textColor: Int) = setFactory {
        TextView(context).apply {
            this.textSize = textSize
            setPadding(padding, padding, padding, padding)
            setTextColor(textColor)
        }
    }

    /**
     * Milliseconds, read at each repost.
     */
    fun setTextStillTime(time: Long) {
        stillTime = time
    }

    fun setAnimTime(time: Long) {
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left).apply { duration = time }
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right).apply { duration = time }
    }

    fun startAutoScroll() {
        // Removing first stops repeated calls from running two loops. An empty list schedules
        // nothing.
        removeCallbacks(next)
        if (list.isNotEmpty()) next.run()
    }
}
