/*
 * Plain screen with no content of its own, opened from the account menu.
 */
package com.garnodex.xxhfj.ui.activity.home

import android.app.Activity

class InformationActivity : Activity()
