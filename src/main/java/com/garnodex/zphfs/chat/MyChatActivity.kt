package com.garnodex.zphfs.chat

import com.hyphenate.helpdesk.easeui.ui.ChatActivity

/**
 * The app's own chat screen, which the home tab's customer service button opens.
 */
class MyChatActivity : ChatActivity()
