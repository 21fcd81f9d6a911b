package com.garnodex.zphfs.utils

import android.app.Application
import com.garnodex.zphfs.constant.ApiConfig
import org.json.JSONObject

/**
 * The app's Application, which the utils reach through [getApplication].
 */
class AppGlobals : Application() {

    companion object {
        private lateinit var application: AppGlobals

        fun getApplication(): AppGlobals = application

        /** Reports a click on a tile or button to the backend. */
        fun setStatistics(type: String, name: String) {
            val jsonObject = JSONObject()
            jsonObject.put("type", type)
            jsonObject.put("name", name)
            OkHttpUtils.getInstance().postJson(ApiConfig.statistics, jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(data: JSONObject) {}

                override fun onError(meg: String?) {
                    Logger.d("test", "统计 meg:$meg")
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        application = this
    }
}
