/*
 * Holds the state of the prayer detail screen. It loads one prayer's cells from the repository and
 * cycles font size and playback speed through fixed orders, persisting each choice. It also builds
 * an audio playlist from the cells, tagging each item with its position in the cell list.
 * createPlayList must run before playerCompletedAllTracks, because it sets the tracksCount that
 * the completion check compares against.
 */
package com.quavavo.namazapp.features.prayer_detail.ui.prayerdetail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.android.exoplayer2.MediaItem
import com.quavavo.namazapp.model.PrayerCell
import com.quavavo.namazapp.model.PrayerCellComponent
import com.quavavo.namazapp.model.PrayerCellSection
import com.quavavo.namazapp.model.enums.FontSize
import com.quavavo.namazapp.model.enums.Gender
import com.quavavo.namazapp.model.enums.SoundSpeed
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.repository.PrayerRepository

class PrayerDetailViewModel(
    val repository: PrayerRepository,
    val prayerId: String,
    val namazSharedPreference: NamazSharedPreference
) : ViewModel() {

    val fontSizeLiveData = MutableLiveData<FontSize>(namazSharedPreference.fontSize)
    val soundSpeedLiveData = MutableLiveData<SoundSpeed>(namazSharedPreference.soundSpeed)
    val gender: Gender = namazSharedPreference.gender
    /**
     * The builder runs the repository call once the LiveData first gets an active observer, then
     * emits the result.
     */
    val prayerSectionsLiveData: LiveData<List<PrayerCell>> = liveData {
        emit(repository.getPrayerSectionsByPrayerId(prayerId))
    }
    /**
     * Set by createPlayList to the number of all cells passed in, counting those without audio.
     */
    private var tracksCount = 0

    fun toggleFontSize() {
        // A null value falls back to MEDIUM; the cycle is MEDIUM to LARGE to SMALL and back to
        // MEDIUM.
        val fontSize = when (fontSizeLiveData.value ?: FontSize.MEDIUM) {
            FontSize.MEDIUM -> FontSize.LARGE
            FontSize.LARGE -> FontSize.SMALL
            FontSize.SMALL -> FontSize.MEDIUM
        }
        // The choice is stored first and then read back, so observers see the persisted value.
        namazSharedPreference.fontSize = fontSize
        updateFontSizeLiveData()
    }

    fun toggleControlSpeed() {
        // A null value counts as X_1; for example, X_1_75 steps to X_2, and X_2 wraps around to
        // X_1.
        val soundSpeed = when (soundSpeedLiveData.value ?: SoundSpeed.X_1) {
            SoundSpeed.X_1 -> SoundSpeed.X_1_25
            SoundSpeed.X_1_25 -> SoundSpeed.X_1_5
            SoundSpeed.X_1_5 -> SoundSpeed.X_1_75
            SoundSpeed.X_1_75 -> SoundSpeed.X_2
            SoundSpeed.X_2 -> SoundSpeed.X_1
        }
        namazSharedPreference.soundSpeed = soundSpeed
        updateSoundSpeedLiveData()
    }

    private fun updateFontSizeLiveData() {
        fontSizeLiveData.value = namazSharedPreference.fontSize
    }

    private fun updateSoundSpeedLiveData() {
        soundSpeedLiveData.value = namazSharedPreference.soundSpeed
    }

    fun getAudioUriFromAsset(fileName: String): String {
        return "file:///android_asset/audio/${fileName}.mp3"
    }

    fun createPlayList(cells: List<PrayerCell>): List<MediaItem> {
        tracksCount = cells.size
        // Using mapIndexed keeps each cell's original index as the tag. Cells that are not
        // components, or whose audio is empty, map to null and are dropped; for example, cells
        // [section, component "a", component ""] give one item tagged 1.
        return cells.mapIndexed { index, cell ->
            if (cell is PrayerCellComponent) {
                if (cell.audio.isNotEmpty()) {
                    val mediaItem = MediaItem.Builder().setUri(getAudioUriFromAsset(cell.audio))
                        .setTag(index)
                        .build()
                    return@mapIndexed mediaItem
                }
            }
            null
        }.filterNotNull()
    }

    fun calculateScrollPosition(playingIndex: Int, cells: List<PrayerCell>): Int {
        // If a section header sits just before the playing cell, scrolling goes to the header so
        // it stays visible. getOrNull covers index 0, where prev is -1.
        val prev = playingIndex - 1
        if (cells.getOrNull(prev) is PrayerCellSection) {
            return prev
        }
        return playingIndex
    }

    fun playerCompletedAllTracks(playingIndex: Int): Boolean {
        Log.d("Prayer Audio Player", "playingIndex: $playingIndex, tracksCount: $tracksCount")
        // For example, with tracksCount 10 this returns true for index 9 or higher; with
        // tracksCount 0, it returns true for any index of -1 or higher.
        return (playingIndex >= tracksCount - 1)
    }
}
