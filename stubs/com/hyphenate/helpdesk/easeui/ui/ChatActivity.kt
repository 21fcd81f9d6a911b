// Stand-in for the helpdesk chat SDK's chat screen: the title, the conversation with the service
// number, each message's name and avatar drawn by the installed UserProfileProvider, and a box
// that sends a message as the logged-in user.
package com.hyphenate.helpdesk.easeui.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.UIProvider

open class ChatActivity : Activity() {

    companion object {
        const val IM_NUMBER = "im_number"
        const val TITLE = "title"
        const val SHOW_NICK = "show_nick"
    }

    private lateinit var messages: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = ChatClient.getInstance()
        val conversationId = intent.getStringExtra(IM_NUMBER)!!
        title = intent.getStringExtra(TITLE)
        messages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val input = EditText(this)
        val send = Button(this).apply { text = "发送" }
        send.setOnClickListener {
            client.sendMessage(Message(conversationId, client.currentUser!!, Message.Direct.SEND, input.text.toString()))
            input.text.clear()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title })
            addView(ScrollView(context).apply { addView(messages) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(input)
            addView(send)
        })
        client.getConversation(conversationId).forEach { addRow(it) }
        client.messageListener = { if (it.conversationId == conversationId) addRow(it) }
    }

    private fun addRow(message: Message) {
        val avatar = ImageView(this)
        val nick = TextView(this)
        UIProvider.getInstance().getUserProfileProvider()?.setNickAndAvatar(this, message, avatar, nick)
        messages.addView(LinearLayout(this).apply {
            addView(avatar, LinearLayout.LayoutParams(96, 96))
            if (intent.getBooleanExtra(SHOW_NICK, false)) addView(nick)
            addView(TextView(context).apply { text = message.text })
        })
    }

    override fun onDestroy() {
        ChatClient.getInstance().messageListener = null
        super.onDestroy()
    }
}
