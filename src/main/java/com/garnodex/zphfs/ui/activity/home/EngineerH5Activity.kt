package com.garnodex.zphfs.ui.activity.home

import com.garnodex.zphfs.constant.ApiConfig

/**
 * A WebView on the backend's page for booking an engineer.
 */
class EngineerH5Activity : WebActivity() {
    override val url get() = ApiConfig.engineer
}
