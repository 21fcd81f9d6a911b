// Stand-in for the helpdesk chat SDK's UI provider: holds the provider that draws each message's
// name and avatar.
package com.hyphenate.helpdesk.easeui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hyphenate.chat.Message

class UIProvider private constructor() {

    fun interface UserProfileProvider {
        fun setNickAndAvatar(context: Context, message: Message, userAvatarView: ImageView?, usernickView: TextView?)
    }

    companion object {
        private val instance = UIProvider()

        fun getInstance(): UIProvider = instance
    }

    private var userProfileProvider: UserProfileProvider? = null

    fun setUserProfileProvider(provider: UserProfileProvider) {
        userProfileProvider = provider
    }

    fun getUserProfileProvider(): UserProfileProvider? = userProfileProvider
}
