/*
 * Plain screen with no content of its own, opened by the repair buttons.
 */
package com.garnodex.xxhfj.ui.activity.engineer

import android.app.Activity

class EngineerListActivity : Activity()
