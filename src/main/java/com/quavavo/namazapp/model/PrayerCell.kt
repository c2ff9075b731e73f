/*
 * Sealed base for cell kinds that must each copy themselves, and every kind inherits a mutable
 * active flag that starts false.
 */
package com.quavavo.namazapp.model

sealed class PrayerCell {
    abstract fun copyYourSelf(): PrayerCell
    var active = false
}
