/* Stand-in for Easemob's chat SDK (see ChatClient). */
package com.hyphenate.helpdesk.easeui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.hyphenate.chat.Message

object UIProvider {
    fun interface UserProfileProvider {
        fun setNickAndAvatar(context: Context, message: Message, userAvatarView: ImageView, usernickView: TextView)
    }

    private var provider: UserProfileProvider? = null
    val userProfileProvider get() = provider

    fun setUserProfileProvider(provider: UserProfileProvider) {
        this.provider = provider
    }

    fun getInstance() = this
}
