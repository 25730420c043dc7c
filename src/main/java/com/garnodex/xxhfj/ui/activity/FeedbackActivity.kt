/*
 * Plain screen with no content or behaviour of its own.
 */
package com.garnodex.xxhfj.ui.activity

import android.app.Activity

class FeedbackActivity : Activity()
