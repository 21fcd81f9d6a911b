/*
 * Tests of the customer service path. Without a token the service button opens login, login stores
 * a token only for the right phone and password, and the chat screen draws visitor and agent rows
 * through the app's profile provider.
 */
package com.garnodex.zphfs

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.garnodex.zphfs.chat.MyChatActivity
import com.garnodex.zphfs.ui.activity.login.LoginActivity
import com.garnodex.zphfs.utils.SaveUtil
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.model.AgentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceTest {

    @Test
    fun withoutTokenServiceOpensLogin() {
        assertEquals(LoginActivity::class.java.name, launchHome().click(R.id.go_service)!!.component!!.className)
    }

    @Test
    fun loginSavesTokenOnlyForTheRightPair() {
        val login = launch(LoginActivity::class.java)
        fun submit(phone: String, password: String) {
            login.findViewById<EditText>(R.id.et_phone).setText(phone)
            login.findViewById<EditText>(R.id.et_password).setText(password)
            login.findViewById<Button>(R.id.bt_login).performClick()
        }
        submit("13800000000", "")
        // An empty password stops before any request, so the toast is already there and needs no
        // waitFor.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast())
        submit("13800000000", "wrong")
        // For a wrong password the backend replies without a token, so the toast shows its msg and
        // the saved token stays empty.
        waitFor { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertEquals("", SaveUtil.getToken())
        assertFalse(login.isFinishing)

        submit("13800000000", "123456")
        // finish() marks the activity as finishing, which happens only after a token came back.
        waitFor { login.isFinishing }
        assertEquals(TOKEN, SaveUtil.getToken())
        assertTrue(ChatClient.getInstance().isLoggedInBefore)
    }

    @Test
    fun chatDrawsVisitorAndAgentThroughTheProvider() {
        SaveUtil.setToken(TOKEN)
        // The chat screen sends messages as currentUser, so the client must be logged in first.
        ChatClient.getInstance().login("13800000000", "123456")
        val home = launchHome()
        // The test waits for the avatar URL because the visitor's row is expected to show it.
        waitFor { home.imgStr.isNotEmpty() }
        val intent = home.click(R.id.go_service)!!
        assertEquals(MyChatActivity::class.java.name, intent.component!!.className)
        val chat = launch(MyChatActivity::class.java, intent)
        assertEquals("客服", chat.title)

        val box = chat.content() as ViewGroup
        // The chat layout's children are the title, the scroll view holding the rows, the input,
        // and then the send button.
        val rows = (box.getChildAt(1) as ScrollView).getChildAt(0) as LinearLayout
        fun last() = rows.getChildAt(rows.childCount - 1) as LinearLayout
        // The URL that Glide was asked to load is read from the request stored under Glide's view
        // tag.
        fun avatarUrl() = last().getChildAt(0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        fun nick() = (last().getChildAt(1) as TextView).text.toString()

        (box.getChildAt(2) as EditText).setText("你好")
        // Sending adds a SEND row through the client's message listener, drawn with the visitor's
        // avatar.
        box.getChildAt(3).performClick()
        assertTrue(avatarUrl().contains("[model=${home.imgStr},"))

        val number = "kefuchannelimid_203156"
        ChatClient.getInstance().receiveMessage(Message(number, "agent01", Message.Direct.RECEIVE, "在的").apply {
            agentInfo = AgentInfo("", "//127.0.0.1/a.png")
        })
        assertEquals("agent01", nick())
        assertTrue(avatarUrl().contains("[model=http://127.0.0.1/a.png,"))
        ChatClient.getInstance().receiveMessage(Message(number, "agent01", Message.Direct.RECEIVE, "请讲").apply {
            // When the agent has a nickname, it replaces the sender name even without an avatar.
            agentInfo = AgentInfo("小王", null)
        })
        assertEquals("小王", nick())
    }
}
