/*
 * Builds the chat screen in code and titles it from the "title_name" extra. Each message the
 * client holds becomes a row of avatar, nick and message text, stacked in a vertical list inside a
 * scroll view. The avatar and nick views start empty and are filled by the profile provider set on
 * UIProvider, if there is one.
 */
package com.garnodex.xxhfj.chat

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.UIProvider

/** The customer-service chat, each row's avatar and nick set by the profile provider. */
class MyChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title_name")
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (message in ChatClient.getInstance().messages) {
            val avatar = ImageView(this)
            val nick = TextView(this)
            val row = LinearLayout(this)
            // The avatar is 120 by 120 pixels. Callers read rows by child order: avatar, nick,
            // then text.
            row.addView(avatar, 120, 120)
            row.addView(nick)
            row.addView(TextView(this).apply { text = message.text })
            rows.addView(row)
            // Runs after the row is attached. The ?. skips filling when no provider is registered,
            // so avatar and nick stay blank.
            UIProvider.getInstance().userProfileProvider?.setNickAndAvatar(this, message, avatar, nick)
        }
        setContentView(ScrollView(this).apply { addView(rows) })
    }
}
