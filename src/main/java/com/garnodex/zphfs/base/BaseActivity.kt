package com.garnodex.zphfs.base

import android.app.Activity

/**
 * The base of every screen, and the host that ActionDialog takes.
 */
open class BaseActivity : Activity()
