/*
 * The screen checks that both fields are filled and posts them as JSON to the login endpoint. A
 * response whose data object carries a token stores it, logs the chat client in and finishes the
 * screen; any other outcome shows a toast. OkHttpUtils delivers both callbacks on the main thread,
 * so the toasts and finish() run there.
 */
package com.garnodex.zphfs.ui.activity.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.garnodex.zphfs.R
import com.garnodex.zphfs.base.BaseActivity
import com.garnodex.zphfs.constant.ApiConfig
import com.garnodex.zphfs.utils.OkHttpUtils
import com.garnodex.zphfs.utils.SaveUtil
import com.garnodex.zphfs.utils.click
import com.garnodex.zphfs.utils.isNotNull
import com.hyphenate.chat.ChatClient
import org.json.JSONObject

/**
 * Logs in with phone and password: saves the backend's token, logs the chat client in, and closes.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.bt_login).click { login() }
    }

    private fun login() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        // If either field is empty, a toast appears and no request goes out.
        if (!isNotNull(phone) || !isNotNull(password)) {
            toast("请输入手机号和密码")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("phone", phone)
        jsonObject.put("password", password)
        OkHttpUtils.getInstance().postJson(ApiConfig.login, jsonObject.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                // A missing data object gives null, and a missing token gives an empty string;
                // both go to the else branch. For example, a reply of {"msg":"手机号或密码错误"} toasts
                // that msg.
                val token = data.optJSONObject("data")?.optString("token")
                if (token.isNotNull()) {
                    // isNotNull has just ruled out null, so the assertion holds.
                    SaveUtil.setToken(token!!)
                    // The chat client logs in with the same phone and password as the backend.
                    ChatClient.getInstance().login(phone, password)
                    finish()
                } else {
                    toast(data.optString("msg"))
                }
            }

            // This receives the exception message on a network failure, or the raw body for a
            // non-2xx status or a body that is not a JSON object.
            override fun onError(meg: String?) {
                toast(meg)
            }
        })
    }

    private fun toast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
