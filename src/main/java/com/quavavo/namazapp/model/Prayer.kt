/*
 * Holds a prayer's order, id, name and phase strings as immutable data.
 */
package com.quavavo.namazapp.model

data class Prayer(
    val order: Byte,
    val id: String,
    val name: Text,
    val phases: List<String>
)
