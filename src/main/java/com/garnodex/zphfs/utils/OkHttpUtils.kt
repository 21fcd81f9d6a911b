/*
 * A single process-wide OkHttpClient sends each POST asynchronously. The Handler on the main
 * looper moves every result back to the main thread. Each call ends in exactly one of two
 * callbacks: onSuccess with the parsed JSON object, or onError with a message.
 */
package com.garnodex.zphfs.utils

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Posts JSON to the backend; the callback runs on the main thread with the whole response body.
 */
class OkHttpUtils private constructor() {

    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(meg: String?)
    }

    companion object {
        /**
         * This is created eagerly, so every caller shares one client and its connection pool.
         */
        private val instance = OkHttpUtils()

        fun getInstance(): OkHttpUtils = instance
    }

    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())

    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val request = Request.Builder().url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            // This covers connection failures such as a refused port. The exception message may be
            // null.
            override fun onFailure(call: Call, e: IOException) {
                handler.post { callBack.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use() closes the response after its body is read, and the read happens on
                // OkHttp's thread before the result is posted.
                val body = response.use { it.body?.string() }
                // A non-2xx status, a missing body or text that is not a JSON object all give
                // null. For example, a 500 response with the body "oops" calls onError("oops").
                val data = if (response.isSuccessful) runCatching { JSONObject(body!!) }.getOrNull() else null
                handler.post { if (data != null) callBack.onSuccess(data) else callBack.onError(body) }
            }
        })
    }
}
