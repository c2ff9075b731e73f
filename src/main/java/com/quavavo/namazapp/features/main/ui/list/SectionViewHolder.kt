/*
 * Renders a header row by writing the model's title for the given language into the section label,
 * with no click handling.
 */
package com.quavavo.namazapp.features.main.ui.list

import com.quavavo.namazapp.databinding.ItemSectionBinding
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.enums.Lang

class SectionViewHolder(private val binding: ItemSectionBinding) : BaseViewHolder(binding) {
    override fun bind(item: BaseModel, lang: Lang) {
        binding.tvSectionName.text = item.provideLTitle(lang)
    }

}
