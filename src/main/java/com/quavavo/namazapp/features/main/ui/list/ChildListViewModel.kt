/*
 * Supplies a list screen with one of three lists, chosen by viewType: articles filtered by the
 * stored language, or fard or sunnah prayers from the prayer repository. Each list is a
 * RefreshableLiveData wrapping a liveData coroutine block that emits Loading first, then either
 * Success with the list or Error with the exception message. Callers reach the lists only through
 * getMainListLocalOrExternal.
 */
package com.quavavo.namazapp.features.main.ui.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.quavavo.namazapp.features.main.ui.list.ChildListFragment.Companion.ListViewType
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.RefreshableLiveData
import com.quavavo.namazapp.model.Resource
import com.quavavo.namazapp.model.enums.Lang
import com.quavavo.namazapp.prefs.NamazSharedPreference
import com.quavavo.namazapp.repository.ArticleRepository
import com.quavavo.namazapp.repository.PrayerRepository

class ChildListViewModel(
    val prayerRepository: PrayerRepository,
    val articleRepository: ArticleRepository,
    val namazSharedPreference: NamazSharedPreference,
    val viewType: ListViewType
) : ViewModel() {

    /**
     * Read once at construction, so the article filter keeps using this language even if the
     * preference changes later.
     */
    val lang: Lang = namazSharedPreference.lang

    /**
     * Articles, filtered to those included for the current language.
     */
    private val mainListExternalLiveData = RefreshableLiveData<Resource<List<BaseModel>>> {
        liveData {
            emit(Resource.Loading(null))
            try {
                // Keeps only items whose include(lang) returns true; if none match, Success still
                // carries an empty list.
                val list = articleRepository.getArticles().filter {
                    it.include(lang)
                }
                emit(Resource.Success(list))
            } catch (ex: Exception) {
                // Any exception from loading or filtering becomes an Error with no data, and a
                // null message falls back to "Error".
                emit(Resource.Error(ex.message ?: "Error", null))
            }
        }
    }


    private val localFardPrayersLiveData =
        RefreshableLiveData<Resource<List<BaseModel>>> {
            // Same Loading, then Success or Error sequence as the article list, but without
            // language filtering.
            liveData {
                emit(Resource.Loading(null))
                try {
                    val cachedValue = prayerRepository.getLocalFardPrayersFromJson()
                    emit(Resource.Success(cachedValue))
                } catch (ex: Exception) {
                    emit(Resource.Error(ex.message ?: "Error", null))
                }
            }
        }

    private val localSunnahPrayersLiveData =
        RefreshableLiveData<Resource<List<BaseModel>>> {
            liveData {
                emit(Resource.Loading(null))
                try {
                    val cachedValue = prayerRepository.getLocalSunnahPrayersFromJson()
                    emit(Resource.Success(cachedValue))
                } catch (ex: Exception) {
                    emit(Resource.Error(ex.message ?: "Error", null))
                }
            }
        }


    fun getMainListLocalOrExternal(): RefreshableLiveData<Resource<List<BaseModel>>> {
        // This when has no else branch, so adding a ListViewType value requires a matching branch
        // here.
        return when (viewType) {
            ListViewType.ARTICLES -> {
                mainListExternalLiveData
            }
            ListViewType.FARD_PRAYERS -> localFardPrayersLiveData
            ListViewType.SUNNAH_PRAYERS -> localSunnahPrayersLiveData
        }
    }

    private fun isJsonSourceExternalUrl(jsonFileName: String): Boolean {
        return jsonFileName.startsWith("http")
    }
}
