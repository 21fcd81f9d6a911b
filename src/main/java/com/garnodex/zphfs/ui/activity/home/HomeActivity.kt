/*
 * Puts the home tab fragment into the window's content area.
 */
package com.garnodex.zphfs.ui.activity.home

import android.os.Bundle
import com.garnodex.zphfs.base.BaseActivity

/**
 * The launcher: shows the home tab.
 */
class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and replacing it would build a second one.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, Home1Fragment.newInstance()).commit()
        }
    }
}
