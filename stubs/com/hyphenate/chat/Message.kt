/* Stand-in for Easemob's chat SDK (see ChatClient). */
package com.hyphenate.chat

import com.hyphenate.helpdesk.model.AgentInfo
import com.hyphenate.helpdesk.model.OfficialAccount

class Message(
    private val direct: Direct, private val from: String, val text: String,
    val officialAccount: OfficialAccount? = null, val agentInfo: AgentInfo? = null
) {
    enum class Direct { SEND, RECEIVE }

    fun direct() = direct
    fun from() = from
}
