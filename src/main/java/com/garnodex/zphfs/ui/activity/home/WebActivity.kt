/*
 * Shows one backend page full-screen in a WebView. Subclasses choose the page by overriding url.
 */
package com.garnodex.zphfs.ui.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garnodex.zphfs.base.BaseActivity
import com.garnodex.zphfs.constant.ApiConfig

/**
 * A WebView on the backend's page of all functions.
 */
open class WebActivity : BaseActivity() {
    /**
     * This is a getter, so the host from ApiConfig is read when onCreate loads the page.
     */
    open val url get() = ApiConfig.allFunction

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }
}
