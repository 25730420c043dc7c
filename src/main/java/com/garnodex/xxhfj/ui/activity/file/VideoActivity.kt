package com.garnodex.xxhfj.ui.activity.file

/**
 * Adds nothing to FileListActivity, so the "file" extra alone decides what it lists.
 */
class VideoActivity : FileListActivity()
