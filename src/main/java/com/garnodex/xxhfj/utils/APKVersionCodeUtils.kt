package com.garnodex.xxhfj.utils

object APKVersionCodeUtils {
    /** The build's flavour, as Gradle's BuildConfig.FLAVOR would give it. */
    fun getFlavor() = "official"
}
