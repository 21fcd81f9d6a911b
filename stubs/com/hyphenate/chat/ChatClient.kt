// Stand-in for the helpdesk chat SDK's client (a cloud chat service that no reachable registry
// serves): it keeps the logged-in user and the conversations in memory. receiveMessage stands for
// the server pushing a message to this client.
package com.hyphenate.chat

class ChatClient private constructor() {

    companion object {
        private val instance = ChatClient()

        fun getInstance(): ChatClient = instance
    }

    var currentUser: String? = null
        private set

    val isLoggedInBefore: Boolean get() = currentUser != null

    /** Told of each message that enters a conversation. */
    var messageListener: ((Message) -> Unit)? = null

    private val conversations = HashMap<String, MutableList<Message>>()

    fun login(userName: String, password: String) {
        currentUser = userName
    }

    fun getConversation(id: String): List<Message> = conversation(id)

    private fun conversation(id: String) = conversations.getOrPut(id) { ArrayList() }

    fun sendMessage(message: Message) = add(message)

    fun receiveMessage(message: Message) = add(message)

    private fun add(message: Message) {
        conversation(message.conversationId).add(message)
        messageListener?.invoke(message)
    }
}
