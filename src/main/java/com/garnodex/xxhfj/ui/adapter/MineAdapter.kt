/*
 * Binds each PublicBean to a row of the account menu. The row's root view from item_mine must be a
 * TextView, or the cast throws.
 */
package com.garnodex.xxhfj.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnodex.xxhfj.R
import com.garnodex.xxhfj.bean.PublicBean

class MineAdapter : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_mine) {
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        (holder.itemView as TextView).apply {
            text = item.content
            // The icon is a drawable resource id. The zeros leave the top, right and bottom sides
            // without a drawable.
            setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
        }
    }
}
