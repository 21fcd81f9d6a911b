package com.garnodex.zphfs.ui.activity.file

import android.os.Bundle
import android.widget.TextView
import com.garnodex.zphfs.base.BaseActivity

/**
 * The recovery screens. Each shows which list its `file` extra asks for; the recovery itself is
 * not in this app.
 */
open class FileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("file") })
    }
}

class PhotoActivity : FileActivity()

class VideoActivity : FileActivity()

class DocumentActivity : FileActivity()
