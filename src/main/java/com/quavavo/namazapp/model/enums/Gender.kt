/*
 * Maps each gender to the integer kept in preferences and turns stored integers back into genders.
 */
package com.quavavo.namazapp.model.enums

/*
*  0 - male
*  1 - female
* */
enum class Gender(val value: Int) {
    MALE(0),
    FEMALE(1);

    companion object {
        /**
         * Any integer other than 0 or 1 yields FEMALE; for example, 5 gives FEMALE.
         */
        fun genderValueOf(intVal: Int): Gender =
            when (intVal) {
                MALE.value -> MALE
                FEMALE.value -> FEMALE
                else -> FEMALE
            }

        fun intValueOf(gender: Gender) =
            when (gender) {
                MALE -> MALE.value
                FEMALE -> FEMALE.value
                else -> MALE.value
            }
    }
}
