/*
 * Reply shape for the notice list, whose data list may be null.
 */
package com.garnodex.xxhfj.bean

class ScrollBean(val data: List<String>?)
