// Stand-in for the helpdesk chat SDK's message: its sender, direction, text, the official account
// it came from and the agent who sent it.
package com.hyphenate.chat

import com.hyphenate.helpdesk.model.AgentInfo

class Message(val conversationId: String, private val from: String, private val direct: Direct, val text: String) {

    enum class Direct { SEND, RECEIVE }

    class OfficialAccount(val img: String?)

    var officialAccount: OfficialAccount? = null

    var agentInfo: AgentInfo? = null

    fun direct(): Direct = direct

    fun from(): String = from
}
