/*
 * Base for list rows: each holder displays its binding's root view and must fill it from an item
 * in a given language.
 */
package com.quavavo.namazapp.features.main.ui.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.enums.Lang

abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: BaseModel, lang: Lang)
}
