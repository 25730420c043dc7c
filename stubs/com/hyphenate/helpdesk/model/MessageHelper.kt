/* Stand-in for Easemob's chat SDK (see ChatClient). */
package com.hyphenate.helpdesk.model

import com.hyphenate.chat.Message

class AgentInfo(val nickname: String?, val avatar: String)

class OfficialAccount(val img: String)

object MessageHelper {
    fun getAgentInfo(message: Message) = message.agentInfo
}
