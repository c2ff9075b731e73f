/*
 * Carries the new active flag as a partial-rebind payload from PrayerListDiffUtils.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail.helper

data class ActiveBorderPayloadInfo (val active:Boolean )
