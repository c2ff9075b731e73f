/*
 * Maps each font size to the integer kept in preferences and a size in sp, and turns stored
 * integers back into sizes.
 */
package com.quavavo.namazapp.model.enums

enum class FontSize(val intValue: Int, val spValue: Int) {
    SMALL(1, 17),
    MEDIUM(2, 20),
    LARGE(3, 24);

    companion object {
        /**
         * Any integer other than 1, 2 or 3 yields LARGE; for example, 0 gives LARGE.
         */
        fun fontSizeValueOf(intVal: Int): FontSize =
            when (intVal) {
                MEDIUM.intValue -> MEDIUM
                LARGE.intValue -> LARGE
                SMALL.intValue -> SMALL
                else -> LARGE
            }

        fun intValueOf(fontSize: FontSize) =
            when (fontSize) {
                MEDIUM -> MEDIUM.intValue
                LARGE -> LARGE.intValue
                else -> SMALL.intValue
            }
    }
}
