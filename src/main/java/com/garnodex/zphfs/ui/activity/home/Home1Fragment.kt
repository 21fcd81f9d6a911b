/*
 * Home screen fragment: from initData it fires three independent JSON POST requests (user detail,
 * scrolling notice text, and channel/audit settings) and wires its buttons to photo, video,
 * document, chat and web screens. The user-detail response stores the avatar URL in imgStr, which
 * the chat profile provider later uses for the visitor's own messages. The channel response
 * persists an audit flag through SaveUtil. Each of the buttons home_bt1 to home_bt11 reads that
 * stored flag at click time. When the flag is true the target screen opens at once; otherwise
 * getDialog shows a notice first and opens the same screen from its listener. The target screen
 * learns what to scan from the "file" extra, a key string shared by the button handlers and
 * getDialog.
 */
package com.garnodex.zphfs.ui.activity.home

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnodex.zphfs.R
import com.garnodex.zphfs.base.BaseActivity
import com.garnodex.zphfs.base.BaseFragment
import com.garnodex.zphfs.bean.ChannelBean
import com.garnodex.zphfs.bean.PublicBean
import com.garnodex.zphfs.bean.ScrollBean
import com.garnodex.zphfs.bean.UserDetailBean
import com.garnodex.zphfs.chat.MyChatActivity
import com.garnodex.zphfs.constant.ApiConfig
import com.garnodex.zphfs.ui.activity.file.DocumentActivity
import com.garnodex.zphfs.ui.activity.file.PhotoActivity
import com.garnodex.zphfs.ui.activity.file.VideoActivity
import com.garnodex.zphfs.ui.activity.login.LoginActivity
import com.garnodex.zphfs.ui.adapter.FunctionAdapter
import com.garnodex.zphfs.ui.view.ActionDialog
import com.garnodex.zphfs.utils.APKVersionCodeUtils
import com.garnodex.zphfs.utils.AppGlobals
import com.garnodex.zphfs.utils.Logger
import com.garnodex.zphfs.utils.OkHttpUtils
import com.garnodex.zphfs.utils.SaveUtil
import com.garnodex.zphfs.utils.click
import com.garnodex.zphfs.utils.isNotNull
import com.google.gson.Gson
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.UIProvider
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.MessageHelper
import com.paradoxie.autoscrolltextview.VerticalTextview
import org.json.JSONObject

class Home1Fragment : BaseFragment() {


    companion object {
        /**
         * Factory with no arguments, so every instance starts with the empty field defaults below
         * and gets its data from the requests fired in initData.
         */
        fun newInstance(): Home1Fragment {
            return Home1Fragment()
        }
    }

    private var intent: Intent? = null
    private var num = 0

    private val recommendList: MutableList<PublicBean> = arrayListOf()
    private val otherList: MutableList<PublicBean> = arrayListOf()
    private val pdfList: MutableList<PublicBean> = arrayListOf()
    private val fileList: MutableList<PublicBean> = arrayListOf()
    private val ImgList: MutableList<PublicBean> = arrayListOf()
    private val CadList: MutableList<PublicBean> = arrayListOf()
    private val bookList: MutableList<PublicBean> = arrayListOf()
    private val compressList: MutableList<PublicBean> = arrayListOf()
    private val list: MutableList<PublicBean> = arrayListOf()

    private var recommendAdapter = FunctionAdapter()

    private var path: String = ""


    /**
     * Layout inflated by BaseFragment; every findViewById call in this class looks up ids inside
     * it.
     */
    override fun layoutId(): Int {
        return R.layout.layout_home_1
    }

    /**
     * The three requests run asynchronously and their responses may arrive in any order. None of
     * them waits for another, and the click handlers in initView read whatever SaveUtil holds at
     * the moment of the click.
     */
    override fun initData() {
        start()
        initText()
        getChannel()
    }



    /**
     * Asks the server for channel settings for this app build, sending the stored token, a fixed
     * app id and the flavor name from APKVersionCodeUtils.
     */
    private fun getChannel() {
        val jsonObject = JSONObject()
        jsonObject.put("token", SaveUtil.getToken())
        jsonObject.put("app_id", 219)
        jsonObject.put("code", APKVersionCodeUtils.getFlavor())
        // The log prints a copy rebuilt from the JSON text with the token removed. The object
        // actually sent keeps its token, because remove runs only on the copy.
        Logger.d("test", "判断会员+++++ json:${JSONObject(jsonObject.toString()).apply { remove("token") }}")
        OkHttpUtils.getInstance().postJson(
            ApiConfig.requestChannel,
            jsonObject.toString(),
            object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "判断会员+++++ data:$data")
                    // Gson maps the whole response body onto ChannelBean; only its data list is
                    // read below.
                    val channelBean: ChannelBean = Gson().fromJson(
                        data.toString(),
                        ChannelBean::class.java
                    )
                    // Only the first entry's isAudit is stored. On error, or when data is null or
                    // empty, the stored flag is left unchanged.
                    if (!channelBean.data.isNullOrEmpty()) {
                        SaveUtil.setExamine(channelBean.data!![0].isAudit)
                        // Runs only after the new flag has been saved, so anything it reads from
                        // SaveUtil sees the fresh value.
                        initList()
                    }
                }

                override fun onError(meg: String?) {

                }

            }
        )
    }

    /**
     * 初始化列表
     */
    fun initList() {
        SaveUtil.getExamine()
    }

    //<editor-fold desc="获取滚动text">

    var imgStr: String = ""

    /**
     * Shared list fed to the notice scroller. Entries are appended and never cleared, so each
     * successful response adds to what earlier ones left.
     */
    var textList: ArrayList<String> = arrayListOf()
    /**
     * Fetches notice lines only when a token is stored; with no token no request is made and the
     * scroller keeps its layout defaults.
     */
    private fun initText() {
        if (isNotNull(SaveUtil.getToken())) {
            val jsonObject = JSONObject()
            jsonObject.put("token", SaveUtil.getToken())
            OkHttpUtils.getInstance().postJson(
                ApiConfig.scrollBar,
                jsonObject.toString(),
                object : OkHttpUtils.HttpCallBack {
                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "用户信息 data:$data")
                        val scrollBean: ScrollBean = Gson().fromJson(
                            data.toString(),
                            ScrollBean::class.java
                        )
                        // When data is null, the scroller is not configured or started.
                        if (scrollBean.data != null) {
                            //设置文本队列
                            for (s in scrollBean.data!!) {
                                textList.add(s)
                            }
                            // view is null once the fragment's view is gone, so each of these
                            // calls is skipped if the response arrives after that.
                            view?.findViewById<VerticalTextview>(R.id.noticeTV)?.setTextList(textList)


                            //设置文字大小
                            view?.findViewById<VerticalTextview>(R.id.noticeTV)
                                ?.setText(12f, 2, ContextCompat.getColor(activity!!, R.color.tx_color))
                            //设置文字停顿时间
                            view?.findViewById<VerticalTextview>(R.id.noticeTV)?.setTextStillTime(5000)
                            //设置文字上下翻滚时间
                            view?.findViewById<VerticalTextview>(R.id.noticeTV)?.setAnimTime(300)
                            view?.findViewById<VerticalTextview>(R.id.noticeTV)?.startAutoScroll()
                        }
                    }

                    // Failures are only logged; textList and the scroller stay as they were.
                    override fun onError(meg: String?) {
                        Logger.d("test", "用户信息 meg:$meg")
                    }

                }
            )
        }
    }
    //</editor-fold>


    override fun initView() {

        //客服
        view?.findViewById<ImageView>(R.id.go_service)?.click {
            // A stored token is the gate. Without it the user is sent to LoginActivity. With it
            // but with the chat client not logged in, the click does nothing.
            if (SaveUtil.getToken().isNotNull()) {
                val isLoggedIn = ChatClient.getInstance().isLoggedInBefore
                if (isLoggedIn) {
                    // The profile provider is registered before the chat screen starts so that
                    // messages rendered there get their names and avatars from it.
                    UIProvider.getInstance()
                        .setUserProfileProvider { context, message, imageView, textView ->
                        if (message.direct() == Message.Direct.RECEIVE) {
                            // 可以设置坐席头像，参考具体代码
                            val agentInfo = MessageHelper.getAgentInfo(message)
                            val officialAccount = message.officialAccount
                            // The sender id is the fallback name; an agent nickname that is
                            // present and non-empty overrides it on the next line.
                            textView?.text = message.from()
                            if (agentInfo != null && !TextUtils.isEmpty(agentInfo.nickname)) {
                                textView?.text = agentInfo.nickname
                            }
                            if (imageView != null) {
                                // The default avatar is set first so the view shows it when
                                // neither URL below is usable.
                                imageView.setImageResource(R.drawable.hd_default_avatar)
                                if (officialAccount != null && !TextUtils.isEmpty(officialAccount.img)) {
                                    val url = officialAccount.img
                                    if (!TextUtils.isEmpty(url)) {
                                        val header = if (url!!.startsWith("http")) url else "http:$url"
                                        Glide.with(context).load(header)
                                            .apply(
                                                RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            )
                                            .into(imageView)
                                    }
                                }
                                // Runs after the official-account image. When both URLs exist,
                                // this later Glide request on the same ImageView replaces the
                                // earlier one, and only this agent avatar is circle-cropped.
                                if (agentInfo != null && !TextUtils.isEmpty(agentInfo.avatar)) {
                                    val url = agentInfo.avatar
                                    if (!TextUtils.isEmpty(url)) {
                                        val header = if (url!!.startsWith("http")) url else "http:$url"
                                        Glide.with(context).load(header)
                                            .apply(
                                                RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()
                                            )
                                            .into(imageView)
                                    }
                                }
                            }
                        } else {
                            // 可以设置访客头像，参考具体代码
                            Glide.with(context).load(imgStr)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.hd_default_avatar)
                                .into(imageView!!)
                        }

                    }

                        // MyChatActivity is given as the target class so the conversation opens in
                        // it, with the nickname shown on each message.
                        val intent = IntentBuilder(activity)
                            .setTargetClass(MyChatActivity::class.java) //设置自定义会话Activity
                            .setServiceIMNumber("kefuchannelimid_203156") //设置客服账号
                            .setTitleName("客服") //设置聊天窗口title
                            .setShowUserNick(true)
                            .build()
                    startActivity(intent)
                        }


            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        view?.findViewById<ImageView>(R.id.engineer)?.click {
            // A statistics event is recorded before navigation. This button and home_bt12 skip
            // both the login check and the audit flag.
            AppGlobals.setStatistics("engineer", "工程师")
            val intent = Intent(activity, EngineerH5Activity::class.java)
            startActivity(intent)
        }

        // Pattern shared by home_bt1 to home_bt11: record a statistics event, then either open the
        // screen directly when the stored flag is true or route the same "file" key through
        // getDialog. Both paths must use the same key, or the dialog path opens a different screen
        // or nothing.
        view?.findViewById<LinearLayout>(R.id.home_bt1)?.click {
            AppGlobals.setStatistics("img", "QQ照片")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, PhotoActivity::class.java)
                intent.putExtra("file", "qqimg")
                startActivity(intent)
            } else {
               getDialog("qqimg")
            }
        }

        // The WeChat photo entry uses PhotoActivity with key "wximg", matched by the "wximg"
        // branch in getDialog.
        view?.findViewById<LinearLayout>(R.id.home_bt2)?.click {
            AppGlobals.setStatistics("img", "微信照片")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, PhotoActivity::class.java)
                intent.putExtra("file", "wximg")
                startActivity(intent)
            } else {
                getDialog("wximg")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt3)?.click {
            AppGlobals.setStatistics("img", "相册照片")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, PhotoActivity::class.java)
                intent.putExtra("file", "img")
                startActivity(intent)
            } else {
                getDialog("img")
            }
        }

        // The catch-all photo entry uses key "allimg"; the album entry above it uses "img".
        view?.findViewById<LinearLayout>(R.id.home_bt4)?.click {
            AppGlobals.setStatistics("img", "其他照片")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, PhotoActivity::class.java)
                intent.putExtra("file", "allimg")
                startActivity(intent)
            } else {
                getDialog("allimg")
            }
        }

        // The video buttons, home_bt5 to home_bt8, target VideoActivity; their keys "wxVideo",
        // "qqVideo", "ddVideo" and "video" each have their own branch in getDialog.
        view?.findViewById<LinearLayout>(R.id.home_bt5)?.click {
            AppGlobals.setStatistics("video", "微信视频")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("file", "wxVideo")
                startActivity(intent)
            } else {
                getDialog("wxVideo")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt6)?.click {
            AppGlobals.setStatistics("video", "QQ视频")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("file", "qqVideo")
                startActivity(intent)
            } else {
                getDialog("qqVideo")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt7)?.click {
            AppGlobals.setStatistics("video", "钉钉视频")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("file", "ddVideo")
                startActivity(intent)
            } else {
               getDialog("ddVideo")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt8)?.click {
            AppGlobals.setStatistics("video", "其他视频")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("file", "video")
                startActivity(intent)
            } else {
              getDialog("video")
            }
        }

        // The file buttons, home_bt9 to home_bt11, target DocumentActivity; in getDialog their
        // three keys share one branch that forwards the key unchanged.
        view?.findViewById<LinearLayout>(R.id.home_bt9)?.click {
            AppGlobals.setStatistics("file", "微信文件")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, DocumentActivity::class.java)
                intent.putExtra("file", "wxFile")
                startActivity(intent)
            } else {
              getDialog("wxFile")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt10)?.click {
            AppGlobals.setStatistics("file", "QQ文件")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, DocumentActivity::class.java)
                intent.putExtra("file", "qqFile")
                startActivity(intent)
            } else {
              getDialog("qqFile")
            }
        }

        view?.findViewById<LinearLayout>(R.id.home_bt11)?.click {
            AppGlobals.setStatistics("file", "所有文件")
            //判断是否审核
            if (SaveUtil.getExamine()) {
                val intent = Intent(activity, DocumentActivity::class.java)
                intent.putExtra("file", "allFile")
                startActivity(intent)
            } else {
              getDialog("allFile")
            }
        }

        // Opens WebActivity directly and records its statistic under the "engineer" category.
        view?.findViewById<LinearLayout>(R.id.home_bt12)?.click {
            AppGlobals.setStatistics("engineer", "全部功能")
            val intent = Intent(activity, WebActivity::class.java)
            startActivity(intent)
        }

    }




    /**
     * Shows the usage-notice dialog with exit and continue button labels. The listener's onClick
     * maps the given key back to the screen that key selects, so a file key reaches the same
     * Activity as the direct path.
     */
    fun getDialog(file: String){
            ActionDialog(activity as BaseActivity)
                .build()
                .setTitleText("使用须知")
                .setContentText(
                    "无法恢复场景：\n1.手机格式化/手机恢复出场设置无法恢复；\n" +
                            "2.手机本地/云端备份删除无法恢复；\n" +
                            "3.微信/QQ/钉钉等语音无法恢复；\n" +
                            "4.手机彻底损坏无法恢复；\n" +
                            "5.微信/QQ/钉钉等app内选择删除应用缓存后无法恢复；\n" +
                            "6.相册照片/视频点击备份彻底删除无法恢复；\n" +
                            "可恢复场景：\n" +
                            "1.微信/QQ/钉钉等app内点击图片删除找回概率60%；\n" +
                            "2.微信/QQ/钉钉等app内点击视频删除找回概率50%；\n" +
                            "3.微信/QQ/钉钉等app内点击文件删除找回概率50%；\n" +
                            "4.微信/QQ/钉钉等app内点击具体聊天记录找回删除后，需要预约工程师，恢复概率50%；\n" +
                            "5.其他恢复内容需要具体根据删除的时间和深度来具体评估；\n" +
                            "特殊申明备注：\n" +
                            "1.软件恢复图片/视频/文件均不收取任何费用，因恢复产品功能本身局限性，不保证100%恢复成功，请谅解！\n" +
                            "2.全部功能页面的恢复需要预约工程师，接单后会有短信通知您，工程师在接单时间内会电话联系您，需要用户提前准备好电脑远程操作。\n" +
                            "3.本软件不会获取任何用户信息和隐私，请放心使用！\n" +
                            "\n" +
                            "其他备注：\n" +
                            "1.预约工程师会在1小时内接单；\n" +
                            "2.接单成功后会有短信通知您；\n" +
                            "3.工程师会致电您预留手机号码；\n" +
                            "4.您对服务不满意可随时退单；\n" +
                            "5.请与工程师确认好恢复内容和概率在开始操作；\n" +
                            "6.工程师工作时间：工作日内9：00-18：00。")
                .setBtCancelText("退出使用")
                .setBtSusText("继续使用")
                .setOnClickListener(object : ActionDialog.OnClickListener{
                    override fun onClick() {
                        // Any key without a branch here makes onClick do nothing. For example,
                        // "wxFile" matches the combined branch and is passed on as the extra value
                        // unchanged.
                        when(file){
                            "qqimg" -> {
                                val intent = Intent(activity, PhotoActivity::class.java)
                                intent.putExtra("file", "qqimg")
                                startActivity(intent)
                            }
                            "wximg" -> {
                                val intent = Intent(activity, PhotoActivity::class.java)
                                intent.putExtra("file", "wximg")
                                startActivity(intent)
                            }
                            "img" -> {
                                val intent = Intent(activity, PhotoActivity::class.java)
                                intent.putExtra("file", "img")
                                startActivity(intent)
                            }
                            "allimg" -> {
                                val intent = Intent(activity, PhotoActivity::class.java)
                                intent.putExtra("file", "allimg")
                                startActivity(intent)
                            }
                            "video" -> {
                                val intent = Intent(activity, VideoActivity::class.java)
                                intent.putExtra("file", "video")
                                startActivity(intent)
                            }
                            "word" -> {
                                val intent = Intent(activity, DocumentActivity::class.java)
                                intent.putExtra("file", "word")
                                startActivity(intent)
                            }
                            "pdf" -> {
                                val intent = Intent(activity, DocumentActivity::class.java)
                                intent.putExtra("file", "pdf")
                                startActivity(intent)
                            }
                            "ppt" -> {
                                val intent = Intent(activity, DocumentActivity::class.java)
                                intent.putExtra("file", "ppt")
                                startActivity(intent)
                            }
                            "wxFile", "qqFile", "allFile" -> {
                                val intent = Intent(activity, DocumentActivity::class.java)
                                intent.putExtra("file", file)
                                startActivity(intent)
                            }
                            "ddVideo" -> {
                                val intent = Intent(activity, VideoActivity::class.java)
                                intent.putExtra("file", "ddVideo")
                                startActivity(intent)
                            }
                            "wxVideo" -> {
                                val intent = Intent(activity, VideoActivity::class.java)
                                intent.putExtra("file", "wxVideo")
                                startActivity(intent)
                            }
                            "qqVideo" -> {
                                val intent = Intent(activity, VideoActivity::class.java)
                                intent.putExtra("file", "qqVideo")
                                startActivity(intent)
                            }
                        }
                    }
                }).show()
    }



    /**
     * Loads the user's details with the stored token; the only field used is the avatar URL, kept
     * in imgStr for the chat screen's visitor avatar.
     */
    override fun start() {
        val jsonObject = JSONObject()
        jsonObject.put("token", SaveUtil.getToken())

        // As in getChannel, the token is stripped only from the logged copy, not from the request
        // body.
        Logger.d("test", "用户详情 json:${JSONObject(jsonObject.toString()).apply { remove("token") }}")
        OkHttpUtils.getInstance().postJson(
            ApiConfig.requestUserDetail,
            jsonObject.toString(),
            object : OkHttpUtils.HttpCallBack {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "用户详情 data:$data")
                    val userBean: UserDetailBean = Gson().fromJson(
                        data.toString(),
                        UserDetailBean::class.java
                    )
                    // When data is null, imgStr keeps its previous value.
                    if (userBean.data != null) {
                        imgStr = userBean.data!!.avatar
                    }
                }

                override fun onError(meg: String?) {
                    // Failures are only logged, so imgStr keeps whatever value it had before.
                    Logger.d("test", "用户详情 meg:$meg")
                }

            }
        )
    }
}
