/*
 * Adds nothing to FileListActivity, so the "file" extra alone decides what it lists.
 */
package com.garnodex.xxhfj.ui.activity.file

class DocumentActivity : FileListActivity()
