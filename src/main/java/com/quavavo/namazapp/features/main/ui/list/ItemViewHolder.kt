/*
 * Shows one BaseModel in a row by setting the row's button text to the item's title for the
 * language passed to bind.
 */
package com.quavavo.namazapp.features.main.ui.list

import com.quavavo.namazapp.databinding.ItemPrayerNameBinding
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.enums.Lang

class ItemViewHolder(private val binding: ItemPrayerNameBinding) : BaseViewHolder(binding) {

    override fun bind(item: BaseModel, lang: Lang) {
        binding.btPrayerName.text = item.provideLTitle(lang)
    }
}
