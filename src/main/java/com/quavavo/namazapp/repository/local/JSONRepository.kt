/*
 * Loads prayer data from JSON files bundled as raw Android resources and parses it with one shared
 * Gson instance. Every method moves to the injected dispatcher with withContext before opening a
 * resource, so callers on the main thread are not blocked by file reads. Each call reads its file
 * whole into a string again, with nothing cached between calls, and use closes the reader. Three
 * methods flatten nested data into mixed lists in which a parent row is followed by its children.
 */
package com.quavavo.namazapp.repository.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavavo.namazapp.R
import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.Constants
import com.quavavo.namazapp.model.PrayerCell
import com.quavavo.namazapp.model.PrayerCellComponent
import com.quavavo.namazapp.model.PrayerCellSection
import com.quavavo.namazapp.model.PrayerCore
import com.quavavo.namazapp.model.PrayerSectionJson
import com.quavavo.namazapp.repository.PrayerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class JSONRepository (
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
    ) : PrayerRepository {

    private val _loader = Gson()

    override suspend fun getFardPrayers(): List<PrayerCore> {
        return withContext(dispatcher) {
            context.resources.openRawResource(R.raw.namazapp__fard_prayers_list).bufferedReader().use {
                    reader -> val text = reader.readText()
                    // The anonymous TypeToken subclass keeps the generic element type at runtime;
                    // without it Gson would not know to build PrayerCore elements.
                    val type = object : TypeToken<ArrayList<PrayerCore>>() {}.type
                    _loader.fromJson<ArrayList<PrayerCore>>(text, type)
            }
        }
    }

    // Each section of the prayer is followed by the components that belong to it.
    override suspend fun getPrayerSectionsByPrayerId(prayerId: String): List<PrayerCell> {
        return withContext(dispatcher) {
            val res = ArrayList<PrayerCell>()
            // Both files are parsed in full on every call, even though only one prayer's rows are
            // kept.
            val allSections = context.resources.openRawResource(R.raw.namazapp__prayer_sections).bufferedReader().use {
                    r -> val type = object : TypeToken<ArrayList<PrayerCellSection>>() {}.type
                    return@use _loader.fromJson<ArrayList<PrayerCellSection>>(r.readText(), type)
            }
            val components = context.resources.openRawResource(R.raw.namazapp__component).bufferedReader().use {
                    r -> val type = object : TypeToken<ArrayList<PrayerCellComponent>>() {}.type
                    return@use _loader.fromJson<ArrayList<PrayerCellComponent>>(r.readText(), type)
            }
            // Output follows the file order of sections, and each matching section scans every
            // component. Example: sections A (component 1) and B (component 2), components c1 and
            // c2 with id 1 and c3 with id 2, gives [A, c1, c2, B, c3]. A component whose id is
            // shared by several sections appears under each of them. No match gives an empty list.
            allSections.forEach {
                p -> if (p.prayer_id == prayerId) {
                    res.add(p)
                    components.forEach {
                        c -> if (c.component_id == p.component_id)
                            res.add(c)
                    }
                }
            }
            return@withContext res
        }
    }

    // Reads the raw resource named jsonFile as a list of classType.
    override suspend fun <T : BaseModel> getListByJsonFileName(jsonFile: String, classType: Class<T>): List<T> {
        return withContext(dispatcher) {
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException.
            context.resources.openRawResource(context.resources.getIdentifier(jsonFile,"raw",context.packageName))
                .bufferedReader().use {
                    // Because T is erased, the List type is built at runtime from classType so
                    // Gson creates the right element class.
                    reader -> val type = TypeToken.getParameterized(List::class.java, classType).type
                    _loader.fromJson<List<T>>(reader.readText(), type)
                }
        }
    }

    // Flattens the sections so that each one is followed by its items.
    override suspend fun getLocalFardPrayersFromJson(): List<BaseModel> {
        return withContext(dispatcher) {
            context.resources.openRawResource(context.resources.getIdentifier(Constants.LOCAL_ITEMS.JSON_FILE_FARD_PRAYERS, "raw", context.packageName))
                .bufferedReader().use {
                    reader -> val type = TypeToken.getParameterized(List::class.java, PrayerSectionJson::class.java).type
                    val prayers = mutableListOf<BaseModel>()
                    _loader.fromJson<List<PrayerSectionJson>>(reader.readText(), type).forEach {
                        prayers.add(it)
                        // Items are added right after their section and are not flattened any
                        // deeper.
                        it.items.forEach {it2 -> prayers.add(it2)}
                    }
                    prayers
                }
        }
    }

    // Flattens the sections so that each one is followed by its items.
    override suspend fun getLocalSunnahPrayersFromJson(): List<BaseModel> {
        return withContext(dispatcher) {
            // Same parsing as the fard list; only the resource name from Constants differs.
            context.resources.openRawResource(context.resources.getIdentifier(Constants.LOCAL_ITEMS.JSON_FILE_SUNNAH_PRAYERS, "raw", context.packageName))
                .bufferedReader().use {
                    reader -> val type = TypeToken.getParameterized(List::class.java, PrayerSectionJson::class.java).type
                    val prayers = mutableListOf<BaseModel>()
                    _loader.fromJson<List<PrayerSectionJson>>(reader.readText(), type).forEach {
                        prayers.add(it)
                        it.items.forEach {it2 -> prayers.add(it2)}
                    }
                    prayers
                }
        }
    }
}
