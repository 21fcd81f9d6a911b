// Stand-in for the helpdesk chat SDK's IntentBuilder: the intent that opens a chat screen.
package com.hyphenate.helpdesk.easeui.util

import android.content.Context
import android.content.Intent
import com.hyphenate.helpdesk.easeui.ui.ChatActivity

class IntentBuilder(private val context: Context) {
    private var targetClass: Class<*> = ChatActivity::class.java
    private val intent = Intent()

    fun setTargetClass(targetClass: Class<*>) = apply { this.targetClass = targetClass }

    fun setServiceIMNumber(number: String) = apply { intent.putExtra(ChatActivity.IM_NUMBER, number) }

    fun setTitleName(title: String) = apply { intent.putExtra(ChatActivity.TITLE, title) }

    fun setShowUserNick(show: Boolean) = apply { intent.putExtra(ChatActivity.SHOW_NICK, show) }

    fun build(): Intent = intent.setClass(context, targetClass)
}
