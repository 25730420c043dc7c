/*
 * Reply shape for user details, with nullable data holding the avatar string.
 */
package com.garnodex.xxhfj.bean

class UserDetailBean(val data: Data?) {
    class Data(val avatar: String)
}
