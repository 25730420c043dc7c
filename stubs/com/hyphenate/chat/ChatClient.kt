/* Stand-in for Easemob's customer-service SDK, not served here: the session and its messages, in memory. */
package com.hyphenate.chat

object ChatClient {
    var isLoggedInBefore = true
    val messages = mutableListOf<Message>()

    fun getInstance() = this
}
