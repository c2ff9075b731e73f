/*
 * Compares an old and a new list of prayer cells for RecyclerView's DiffUtil. Sections are matched
 * by section_id and components by component_id, and a section never matches a component. A
 * component whose id matches but whose active flag changed is reported as changed.
 * getChangePayload then gives the adapter an ActiveBorderPayloadInfo holding the new flag, so only
 * that state needs rebinding instead of the whole row.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.helper

import androidx.recyclerview.widget.DiffUtil
import com.quavavo.namazapp.model.PrayerCell
import com.quavavo.namazapp.model.PrayerCellComponent
import com.quavavo.namazapp.model.PrayerCellSection

class PrayerListDiffUtils : DiffUtil.Callback {

    private var oldList : List<PrayerCell>
    private var newList : List<PrayerCell>

    constructor(oldList : List<PrayerCell>, newList: List<PrayerCell>) : super() {
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is PrayerCellSection && newItem is PrayerCellSection) return oldItem.section_id == newItem.section_id
        if (oldItem is PrayerCellComponent && newItem is PrayerCellComponent) return oldItem.component_id == newItem.component_id
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Sections compare by id alone, so no other change to a section is ever reported as a
        // content change by this diff.
        if (oldItem is PrayerCellSection && newItem is PrayerCellSection) return oldItem.section_id == newItem.section_id
        if (oldItem is PrayerCellComponent && newItem is PrayerCellComponent) return oldItem.component_id == newItem.component_id && oldItem.active == newItem.active
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // DiffUtil calls this only when areItemsTheSame is true and areContentsTheSame is false,
        // so for components the active flag differs here; e.g. a change from false to true yields
        // ActiveBorderPayloadInfo(true).
        if(oldItem is PrayerCellComponent && newItem is PrayerCellComponent) return ActiveBorderPayloadInfo(newItem.active)
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
