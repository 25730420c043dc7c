/*
 * Home screen activity that shows storage usage, a scrolling notice line loaded from the server,
 * shortcut buttons to photo, video and document browsers and to an engineer list, a slide-in user
 * panel with a menu, and an entry to a customer-service chat. initView builds the storage figures,
 * the menu and every click handler. initData styles the toolbar and requests the notice text.
 * start requests user details and keeps the avatar in imgStr, which the chat profile provider
 * later reads. Both requests post a JSON body holding the saved token and parse the reply with
 * Gson.
 */
package com.garnodex.xxhfj.ui.activity.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garnodex.xxhfj.R
import com.garnodex.xxhfj.base.BaseActivity
import com.garnodex.xxhfj.bean.PublicBean
import com.garnodex.xxhfj.bean.ScrollBean
import com.garnodex.xxhfj.bean.UserDetailBean
import com.garnodex.xxhfj.chat.MyChatActivity
import com.garnodex.xxhfj.constant.ApiConfig
import com.garnodex.xxhfj.ui.activity.CustomerServiceActivity
import com.garnodex.xxhfj.ui.activity.FeedbackActivity
import com.garnodex.xxhfj.ui.activity.VipActivity
import com.garnodex.xxhfj.ui.activity.agreement.ClauseActivity
import com.garnodex.xxhfj.ui.activity.agreement.PrivateActivity
import com.garnodex.xxhfj.ui.activity.engineer.EngineerListActivity
import com.garnodex.xxhfj.ui.activity.file.DocumentActivity
import com.garnodex.xxhfj.ui.activity.file.PhotoActivity
import com.garnodex.xxhfj.ui.activity.file.VideoActivity
import com.garnodex.xxhfj.ui.activity.login.LoginActivity
import com.garnodex.xxhfj.ui.adapter.MineAdapter
import com.garnodex.xxhfj.utils.APKVersionCodeUtils
import com.garnodex.xxhfj.utils.FileUtil
import com.garnodex.xxhfj.utils.Logger
import com.garnodex.xxhfj.utils.OkHttpUtils
import com.garnodex.xxhfj.utils.SaveUtil
import com.garnodex.xxhfj.utils.click
import com.google.gson.Gson
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.UIProvider
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.MessageHelper
import com.mumu.dialog.MMAlertDialog

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_homes.*

import org.json.JSONObject

/**
 * The base class receives initData, initView, start and layoutId as overrides; the views used here
 * come from the synthetic import of activity_homes.
 */
class HomesActivity : BaseActivity() {
    private var userId: Int = 0
    /**
     * Avatar set by start() from the user-detail reply. It stays at its initial value if that
     * reply has no data or has not arrived yet.
     */
    var imgStr :String =""
    /**
     * Notice lines for noticeTV. Replies are appended and the list is never cleared, so a second
     * successful initText call would repeat earlier lines.
     */
    var textList:ArrayList<String> = arrayListOf()
    /**
     * Menu rows for rvMine, filled once in initView. The click handler picks its action by each
     * row's content text, so a label here must match a branch of that when.
     */
    private val mList: MutableList<PublicBean> = mutableListOf()
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Styles the toolbar, then starts requestMember and the notice request.
     */
    override fun initData() {
        toolbar_title.text = ""
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_color))
        requestMember()
        initText()
    }

    /**
     * 请求跑播文字
     */
    private fun initText() {
        var json = JSONObject()
        json.put("token", SaveUtil.token)
        // Runs asynchronously. The notice view is set up only inside onSuccess, so it stays empty
        // until the reply arrives.
        OkHttpUtils.getInstance().postJson(ApiConfig.getScrollBar, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户信息 data:$data")
                val bean = Gson().fromJson(data.toString(), ScrollBean::class.java)
                val dlist = bean.data
                // A reply without a data list returns before the notice view is configured, so no
                // scrolling starts.
                if (dlist == null) return
                for (i in dlist.indices){
                    textList.add(dlist[i])
                }
                // The whole accumulated textList is handed over before auto-scroll starts, so the
                // view needs its lines and settings first.
                noticeTV.setTextList(textList)
                noticeTV.setText(12f, 2, ContextCompat.getColor(this@HomesActivity, R.color.tx_color))//设置属性
                noticeTV.setTextStillTime(5000)//设置停留时长间隔
                noticeTV.setAnimTime(300)//设置进入和退出的时间间隔
                noticeTV.startAutoScroll()
            }
            // Failures are only logged, and the notice view stays unconfigured.
            override fun onError(meg: String?) {
                Logger.d("test", "用户信息 meg:$meg")
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        welcome.text = "欢迎 ${APKVersionCodeUtils.getFlavor()} 用户"
        val dataPath = Environment.getDataDirectory()


        var memoryInfo = FileUtil.getMemoryInfo(this, dataPath)
        // The total is written to memoryTV first because the next line parses totalGb back out of
        // that displayed text.
        memoryTV.text = FileUtil.getTotalRom()
        // For example "20.5 GB" is cut to "20.5 ", trimmed, and parsed to 20.5.
        var freeGb =memoryInfo.substring(0, memoryInfo.lastIndexOf("GB")).trim().toDouble()
        var totalGb = memoryTV.text.substring(0, memoryTV.text.lastIndexOf("GB")).trim().toDouble()

        // Used space is the total minus the figure parsed from getMemoryInfo.
        val usedGb = totalGb.minus(freeGb)
        // BigDecimal(Double) holds the exact binary value of usedGb, so HALF_UP rounding to 2
        // places is done on that value before it is shown as "xx.xxGB".
        val big = BigDecimal(usedGb).setScale(2, BigDecimal.ROUND_HALF_UP)
        // This is the used fraction of total (0..1 while the first figure does not exceed the
        // total). For example, total 64 GB and memoryInfo 20.5 GB give usedGb 43.5, big 43.50 and
        // value 43.5 / 64 = 0.6796875, which rounds to 0.68. A zero total gives NaN or Infinity,
        // and BigDecimal(Double) throws on those.
        val value = BigDecimal(usedGb / totalGb).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        useTV.text ="$big"+"GB"
        // Both progress views receive the same rounded used fraction.
        progress.setProgress(value.toFloat())
        socProgress.setProgress(value.toFloat(), true)
        // home_bt1 to home_bt4 all open PhotoActivity and differ only in the "file" extra they
        // pass.
        home_bt1.click {
            val intent = Intent(this, PhotoActivity::class.java)
            intent.putExtra("file", "qqimg")
            startActivity(intent)
        }
        home_bt2.click {
            val intent = Intent(this, PhotoActivity::class.java)
            intent.putExtra("file", "wximg")
            startActivity(intent)
        }
        home_bt3.click {
            val intent = Intent(this, PhotoActivity::class.java)
            intent.putExtra("file", "img")
            startActivity(intent)
        }
        home_bt4.click {
            val intent = Intent(this, PhotoActivity::class.java)
            intent.putExtra("file", "allimg")
            startActivity(intent)
        }

        // home_bt5 to home_bt8 do the same with VideoActivity.
        home_bt5.click {
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra("file", "wxVideo")
            startActivity(intent)
        }
        home_bt6.click {
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra("file", "qqVideo")
            startActivity(intent)
        }
        home_bt7.click {
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra("file", "ddVideo")
            startActivity(intent)
        }
        home_bt8.click {
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra("file", "video")
            startActivity(intent)
        }

        // home_bt9 to home_bt11 do the same with DocumentActivity.
        home_bt9.click {
            val intent = Intent(this, DocumentActivity::class.java)
            intent.putExtra("file", "qqFile")
            startActivity(intent)
        }
        home_bt10.click {
            val intent = Intent(this, DocumentActivity::class.java)
            intent.putExtra("file", "wxFile")
            startActivity(intent)
        }
        home_bt11.click {
            val intent = Intent(this, DocumentActivity::class.java)
            intent.putExtra("file", "allFile")
            startActivity(intent)
        }

        // home_wx1, home_wx2 and home_top all open the same engineer list.
        home_wx1.click {
            val intent = Intent(this, EngineerListActivity::class.java)
            startActivity(intent)
        }
        home_wx2.click {
            val intent = Intent(this, EngineerListActivity::class.java)
            startActivity(intent)
        }
        home_top.click {
            val intent = Intent(this, EngineerListActivity::class.java)
            startActivity(intent)
        }
        // The panel is made visible before the slide-in plays. Closing it through item only plays
        // the slide-out animation and does not change its visibility.
        set_up.click {
            userLin.visibility = View.VISIBLE
            YoYo.with(Techniques.SlideInLeft).duration(100).playOn(userLin)
        }
        item.click {
            YoYo.with(Techniques.SlideOutLeft).duration(100).playOn(userLin)
        }
        go_service.click {
            // The chat opens only when the chat client reports an earlier login; otherwise the
            // click does nothing. The profile provider is set again on every click before the
            // intent is built.
            if (ChatClient.getInstance().isLoggedInBefore) {
                //初始化头像和昵称
                UIProvider.getInstance().setUserProfileProvider { context, message, imageView, textView ->
                    if (message.direct() == Message.Direct.RECEIVE) {
                        //这是管理员信息
                        val agentInfo = MessageHelper.getAgentInfo(message)
                        //这是别名信息
                        val officialAccount = message.officialAccount
                        // The sender id is shown first and is replaced by the agent nickname when
                        // one is present.
                        if (textView != null) {
                            textView.text = message.from()
                            if (agentInfo != null && !TextUtils.isEmpty(agentInfo.nickname)) {
                                textView.text = agentInfo.nickname
                            }
                        }
                        // The default avatar is set first, then the official account image if any,
                        // and finally the agent avatar, which is drawn as a circle and ends the
                        // callback. When both images exist, the later load targets the same
                        // imageView.
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.hd_default_avatar)
                            if (officialAccount != null && !TextUtils.isEmpty(officialAccount.img)) {
                                val imgUrl = officialAccount.img
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    // A value that does not start with "http", such as a
                                    // scheme-relative one beginning with "//", gets "http:" put in
                                    // front.
                                    val url = if (!imgUrl.startsWith("http")) "http:$imgUrl" else imgUrl
                                    Glide.with(context)
                                        .load(url)
                                        .apply(
                                            RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        )
                                        .into(imageView)
                                }
                            }
                            if (agentInfo != null && !TextUtils.isEmpty(agentInfo.avatar)) {
                                val strUrl = agentInfo.avatar
                                if (!TextUtils.isEmpty(strUrl)) {
                                    val url = if (!strUrl.startsWith("http")) "http:$strUrl" else strUrl
                                    Glide.with(context)
                                        .load(url)
                                        .apply(
                                            RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .circleCrop()
                                        )
                                        .into(imageView)
                                    return@setUserProfileProvider
                                }
                            }
                        }
                    } else {
                        // Messages not received from the agent use imgStr, the user's own avatar
                        // from start().
                        Glide.with(context)
                            .load(imgStr)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.hd_default_avatar)
                            .into(imageView)
                    }
                }
                val intent = IntentBuilder(this)
                    .setTargetClass(MyChatActivity::class.java)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .setTitleName("客服")
                    .setShowUserNick(true)
                    .build()
                startActivity(intent)
            }
        }
        // Row order here is the order shown in the list.
        mList.add(PublicBean(R.drawable.img_mine_account_vip, "专属权益"))
        mList.add(PublicBean(R.drawable.img_mine_account_set, "账户设置"))
        mList.add(PublicBean(R.drawable.img_mine_phone, "联系客服"))
        mList.add(PublicBean(R.drawable.img_mine_private, "隐私协议"))
        mList.add(PublicBean(R.drawable.img_mine_register, "用户协议"))
        mList.add(PublicBean(R.drawable.img_mine_account_del, "退出账户"))
        rvMine.layoutManager  = LinearLayoutManager(this)
        val mAdapter = MineAdapter()
        mAdapter.setList(mList)
        rvMine.adapter = mAdapter
        // The branch is chosen by the tapped row's label, not its position, so reordering mList
        // does not change what each row opens.
        mAdapter.setOnItemClickListener { _, _, position ->
            when(mList[position].content){
                "专属权益"->{
                    val intent = Intent(this, VipActivity::class.java)
                    startActivity(intent)
                }
                "账户设置"->  {
                    val intent = Intent(this, InformationActivity::class.java)
                    startActivity(intent)
                }
                "退出账户"->{
                    // The first callback is the cancel button and only dismisses the dialog. The
                    // second one clears the token before opening login.
                    MMAlertDialog.showDialog(
                        this,
                        "提示",
                        "是否要退出当前账号？",
                        "取消",
                        "退出",
                        false,
                        { dialog, _ ->
                            // call back 1
                            dialog.dismiss()
                        }
                    ) { dialog, _ ->
                        // call back 2
                        SaveUtil.setToken(null)
                        val intent = Intent(this, LoginActivity::class.java)
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task has
                        // the activities above it removed. This activity is not finished here.
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        dialog.dismiss()
                    }
                }
                "联系客服"->{
                    val intent = Intent(this, CustomerServiceActivity::class.java)
                    startActivity(intent)
                }
                "意见反馈"->{
                    val intent = Intent(this, FeedbackActivity::class.java)
                    startActivity(intent)
                }
                "隐私协议"->{
                    val intent = Intent(this, PrivateActivity::class.java)
                    startActivity(intent)
                }
                "用户协议"->{
                    val intent = Intent(this, ClauseActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        home_bg_bottom.click {
            val intent = Intent(this, VipActivity::class.java)
            startActivity(intent)
        }
    }
    /**
     * Posts the saved token for user details. Only the avatar is kept, in imgStr for the chat
     * profile provider.
     */
    override fun start() {
        var json = JSONObject()
        json.put("token", SaveUtil.token)
        Logger.d("test", "用户详情 json:$json")
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val userDetail = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                // A reply without data returns early and leaves imgStr unchanged.
                if (userDetail.data == null) return
                imgStr = userDetail.data.avatar
            }
            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Layout inflated for this screen, and the source of every synthetic view reference used
     * above.
     */
    override fun layoutId(): Int {
        return R.layout.activity_homes
    }
}
