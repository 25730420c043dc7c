/*
 * One account-menu row for MineAdapter: a drawable resource id shown beside its text.
 */
package com.garnodex.xxhfj.bean

class PublicBean(val icon: Int, val content: String)
