/*
 * Declares an empty class with no properties, members or supertype.
 */
package com.quavavo.namazapp.model

class PrayerListItemJsonSection {
}
