// Stand-in for the helpdesk chat SDK's message helper and agent info.
package com.hyphenate.helpdesk.model

import com.hyphenate.chat.Message

class AgentInfo(val nickname: String?, val avatar: String?)

object MessageHelper {
    fun getAgentInfo(message: Message): AgentInfo? = message.agentInfo
}
