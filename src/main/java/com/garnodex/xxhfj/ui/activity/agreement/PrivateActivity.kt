/*
 * Plain screen with no content of its own, opened from the account menu.
 */
package com.garnodex.xxhfj.ui.activity.agreement

import android.app.Activity

class PrivateActivity : Activity()
