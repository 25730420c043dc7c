/* Stand-in for Easemob's chat SDK (see ChatClient). */
package com.hyphenate.helpdesk.easeui.util

import android.content.Context
import android.content.Intent

class IntentBuilder(private val context: Context) {
    private val intent = Intent()

    fun setTargetClass(target: Class<*>) = apply { intent.setClass(context, target) }
    fun setServiceIMNumber(number: String) = apply { intent.putExtra("im_number", number) }
    fun setTitleName(title: String) = apply { intent.putExtra("title_name", title) }
    fun setShowUserNick(show: Boolean) = apply { intent.putExtra("show_nick", show) }
    fun build() = intent
}
