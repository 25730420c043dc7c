/*
 * Base screen that opens the shared preference store, sets the subclass's layout, then calls the
 * three hooks in a fixed order. requestMember posts the saved token to the member endpoint and
 * saves the member string from the reply.
 */
package com.garnodex.xxhfj.base

import android.app.Activity
import android.os.Bundle

import com.garnodex.xxhfj.constant.ApiConfig
import com.garnodex.xxhfj.utils.Logger
import com.garnodex.xxhfj.utils.OkHttpUtils
import com.garnodex.xxhfj.utils.SaveUtil

import org.json.JSONObject

/** Shows [layoutId], then runs [initView], [initData] and [start]. */
abstract class BaseActivity : Activity() {
    val TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because SaveUtil's prefs is lateinit and any token or member read in
        // the hooks below would throw without it.
        SaveUtil.init(applicationContext)
        setContentView(layoutId())
        initView()
        initData()
        start()
    }

    abstract fun layoutId(): Int
    open fun initView() {}
    open fun initData() {}
    open fun start() {}

    /** 请求会员信息, kept for VipActivity. */
    fun requestMember() {
        val json = JSONObject().put("token", SaveUtil.token)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestMember, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                // Without a "data" object this saves null. Without "member" it saves "". An error
                // only logs and keeps the saved member.
                SaveUtil.setMember(data.optJSONObject("data")?.optString("member"))
            }
            override fun onError(meg: String?) {
                Logger.d(TAG, "会员信息 meg:$meg")
            }
        })
    }
}
