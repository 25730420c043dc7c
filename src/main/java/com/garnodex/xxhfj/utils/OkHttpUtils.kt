/*
 * One shared client posts a JSON body asynchronously and reports the outcome through HttpCallBack.
 * OkHttp calls its callbacks off the main thread, so each result is reposted through a main-looper
 * Handler before the caller sees it. getInstance returns the object itself.
 */
package com.garnodex.xxhfj.utils

import android.os.Handler
import android.os.Looper

import okhttp3.*

import org.json.JSONObject

import java.io.IOException

/** Posts JSON; answers on the main thread, failures and non-2xx replies to onError. */
object OkHttpUtils {
    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(meg: String?)
    }

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        // OkHttp 3's create(MediaType, String) sends json as UTF-8 with that content type.
        val request = Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json))
        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callBack.onError(e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the network thread, before posting, so the main thread
                // does no I/O.
                val text = response.body()!!.string()
                main.post {
                    // A 2xx body that is not a JSON object makes the constructor throw on the main
                    // thread. A 404 with body "x" reaches onError as "404 x".
                    if (response.isSuccessful) callBack.onSuccess(JSONObject(text)) else callBack.onError("${response.code()} $text")
                }
            }
        })
    }

    fun getInstance() = this
}
