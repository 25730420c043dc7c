package com.garnodex.xxhfj.constant

/** The app's server, at the system property "api.base". */
object ApiConfig {
    private val base get() = System.getProperty("api.base", "http://localhost:8080/")
    val getScrollBar get() = base + "scrollBar"
    val requestUserDetail get() = base + "userDetail"
    val requestMember get() = base + "member"
}
