/*
 * Shows the saved member string as the screen's only content, read once on creation.
 */
package com.garnodex.xxhfj.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.garnodex.xxhfj.utils.SaveUtil

/** Shows the membership that requestMember kept. */
class VipActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null member gives an empty text, because TextView treats null text as "".
        setContentView(TextView(this).apply { text = SaveUtil.member })
    }
}
