package com.garnodex.zphfs.utils

import android.view.View

fun View.click(block: (View) -> Unit) = setOnClickListener(block)

/** True when [s] is neither null nor empty. */
fun isNotNull(s: String?): Boolean = !s.isNullOrEmpty()

@JvmName("isNotNullExt")
fun String?.isNotNull(): Boolean = isNotNull(this)
