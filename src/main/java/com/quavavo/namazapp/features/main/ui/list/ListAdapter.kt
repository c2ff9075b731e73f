/*
 * Shows a mixed list of section headers and tappable entries in a RecyclerView, using one language
 * for every row. getItemViewType splits rows by isHeader(), onCreateViewHolder inflates the
 * matching binding for that type, and onBindViewHolder fills the holder and, for entries only,
 * forwards taps to clickListener.
 */
package com.quavavo.namazapp.features.main.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.namazapp.databinding.ItemPrayerNameBinding
import com.quavavo.namazapp.databinding.ItemSectionBinding
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.enums.Lang

class ListAdapter(
    private val list: MutableList<BaseModel>,
    private val clickListener: (BaseModel) -> Unit,
    private val lang: Lang
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Refills the list given to the constructor in place, so the caller's list changes too; every
     * row is then rebound, because no diff is computed.
     */
    fun onNewListArrived(newList: List<BaseModel>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    companion object {
        val TYPE_SECTION = 0
        val TYPE_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position].isHeader()) TYPE_SECTION else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_SECTION) {
            val binding = ItemSectionBinding.inflate(inflater, parent, false)
            return SectionViewHolder(binding)
        } else {
            val binding = ItemPrayerNameBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(list[position], lang)
        // Section rows get no listener. Holders are pooled per view type, so a section holder
        // never carries an entry's listener.
        if(getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setOnClickListener {
                clickListener((list[position]))
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
