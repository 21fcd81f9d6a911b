/*
 * Keeps two values in the private "zphfs" preferences. Writes use apply, so they commit
 * asynchronously, but reads in this process see them at once.
 */
package com.garnodex.zphfs.utils

import android.content.Context

/**
 * The saved login token and examine flag.
 */
object SaveUtil {
    private val sp get() = AppGlobals.getApplication().getSharedPreferences("zphfs", Context.MODE_PRIVATE)

    /**
     * An unset token reads as an empty string.
     */
    fun getToken(): String = sp.getString("token", "")!!

    fun setToken(token: String) = sp.edit().putString("token", token).apply()

    fun getExamine(): Boolean = sp.getBoolean("examine", false)

    fun setExamine(examine: Boolean) = sp.edit().putBoolean("examine", examine).apply()
}
