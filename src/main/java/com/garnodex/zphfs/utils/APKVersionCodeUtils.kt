package com.garnodex.zphfs.utils

import com.garnodex.zphfs.R

object APKVersionCodeUtils {
    /** The build's flavor, from the `flavor` string resource. */
    fun getFlavor(): String = AppGlobals.getApplication().getString(R.string.flavor)
}
