/*
 * Lists, by name only, the files FileUtil finds for the category named in the "file" extra, one
 * per line.
 */
package com.garnodex.xxhfj.ui.activity.file

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import com.garnodex.xxhfj.utils.FileUtil

/** Lists the files of the category that the "file" extra names. */
abstract class FileListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unknown or missing extra gives an empty list. The storage walk runs during onCreate,
        // before anything is shown.
        val names = FileUtil.listFiles(intent.getStringExtra("file")).map { it.name }
        setContentView(ListView(this).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names) })
    }
}
