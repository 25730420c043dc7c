/*
 * Plain screen with no content of its own, opened when logout is confirmed.
 */
package com.garnodex.xxhfj.ui.activity.login

import android.app.Activity

class LoginActivity : Activity()
