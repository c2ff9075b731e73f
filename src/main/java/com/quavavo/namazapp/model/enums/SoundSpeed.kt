/*
 * Lists playback speed multipliers and turns a stored float back into one of them.
 */
package com.quavavo.namazapp.model.enums

enum class SoundSpeed(val floatValue: Float) {
    X_1(1f),
    X_1_25(1.25f),
    X_1_5(1.5f),
    X_1_75(1.75f),
    X_2(2f);

    companion object {
        /**
         * Matching uses exact float equality, so any other value, such as 1.3, yields X_1.
         */
        fun soundSpeedValueOf(floatVal: Float) =
            when (floatVal) {
                X_1.floatValue -> X_1
                X_1_25.floatValue -> X_1_25
                X_1_5.floatValue -> X_1_5
                X_1_75.floatValue -> X_1_75
                X_2.floatValue -> X_2
                else -> X_1
            }
    }
}
