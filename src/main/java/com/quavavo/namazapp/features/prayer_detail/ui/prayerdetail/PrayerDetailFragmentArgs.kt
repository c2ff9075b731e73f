/*
 * Holds the two required navigation arguments of the prayer detail screen. It converts them to and
 * from a Bundle or a SavedStateHandle under the keys "prayerId" and "title". Both readers throw
 * IllegalArgumentException for a missing key or a key that holds null, so every instance they
 * build has non-null values. The key strings must stay identical in the writers and the readers.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PrayerDetailFragmentArgs(
    val prayerId: String,
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("prayerId", this.prayerId)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("prayerId", this.prayerId)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrayerDetailFragmentArgs {
            // Setting the class loader lets the bundle unparcel its contents with this app's
            // classes.
            bundle.classLoader = PrayerDetailFragmentArgs::class.java.classLoader
            // Declared nullable because getString returns String?; after the null check it is
            // smart-cast to String for the constructor.
            val __prayerId : String?
            if (bundle.containsKey("prayerId")) {
                __prayerId = bundle.getString("prayerId")
                if (__prayerId == null) {
                    throw IllegalArgumentException("Argument \"prayerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"prayerId\" is missing and does not have an android:defaultValue")
            }
            // Title goes through the same absent-versus-null checks as prayerId.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle with prayerId "p1" and title "Dawn" yields an instance, while
            // a bundle holding only prayerId throws in the title branch.
            return PrayerDetailFragmentArgs(__prayerId, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrayerDetailFragmentArgs {
            // Follows the same rules as fromBundle, but reads through SavedStateHandle's untyped
            // store.
            val __prayerId : String?
            if (savedStateHandle.contains("prayerId")) {
                // The type argument of get is inferred from the declared type of __prayerId.
                __prayerId = savedStateHandle["prayerId"]
                if (__prayerId == null) {
                    throw IllegalArgumentException("Argument \"prayerId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"prayerId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return PrayerDetailFragmentArgs(__prayerId, __title)
        }
    }
}
