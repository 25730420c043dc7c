/*
 * Keeps the login token and member string in the private "save" preferences. init must run before
 * any read or write, since prefs is lateinit.
 */
package com.garnodex.xxhfj.utils

import android.content.Context
import android.content.SharedPreferences

object SaveUtil {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE)
    }

    val token: String? get() = prefs.getString("token", null)
    /**
     * apply() writes to disk later but updates memory at once, so a read right after sees the new
     * value. null removes the key.
     */
    fun setToken(token: String?) = prefs.edit().putString("token", token).apply()

    val member: String? get() = prefs.getString("member", null)
    fun setMember(member: String?) = prefs.edit().putString("member", member).apply()
}
