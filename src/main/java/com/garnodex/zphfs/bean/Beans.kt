/*
 * Plain holders for response payloads. Three of them wrap their payload in a nullable data field
 * that stays null until it is set.
 */
package com.garnodex.zphfs.bean

class ChannelBean {
    var data: List<Channel>? = null

    class Channel {
        var isAudit: Boolean = false
    }
}

class ScrollBean {
    var data: List<String>? = null
}

class UserDetailBean {
    var data: UserDetail? = null

    class UserDetail {
        var avatar: String = ""
    }
}

class PublicBean
