/*
 * Mediator that copies each value of a factory-built LiveData into itself; the factory runs at
 * construction and again on each refresh.
 */
package com.quavavo.namazapp.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class RefreshableLiveData<T>(private val source: () -> LiveData<T>) :
    MediatorLiveData<T>() {
    private var liveData: LiveData<T> = source()

    init {
        addSource(liveData, ::observer)
    }

    private fun observer(data: T) {
        value = data
    }

    // Swaps the observed source for a freshly created one
    fun refresh() {
        // Dropping the old source first keeps it from still setting this value.
        removeSource(liveData)
        liveData = source()
        addSource(liveData, ::observer)
    }
}
