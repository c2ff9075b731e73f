/*
 * Single-method callback, usable as a lambda, that receives the tapped list model.
 */
package com.quavavo.namazapp.features.main.ui.list

import com.quavavo.namazapp.model.BaseModel

fun interface OnListItemClickListener {
    fun onItemCLick(item: BaseModel)
}
