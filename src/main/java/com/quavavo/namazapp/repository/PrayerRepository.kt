/*
 * Declares suspending loads for fard prayers, local fard and sunnah lists, and the sections of one
 * prayer by id. A generic method loads a list of any BaseModel subtype from a named JSON file. It
 * takes a Class argument for the element type, since T is erased at runtime.
 */
package com.quavavo.namazapp.repository

import com.quavavo.namazapp.model.BaseModel
import com.quavavo.namazapp.model.PrayerCell
import com.quavavo.namazapp.model.PrayerCore

interface PrayerRepository {
    suspend fun getFardPrayers(): List<PrayerCore>
    suspend fun getLocalFardPrayersFromJson(): List<BaseModel>
    suspend fun getLocalSunnahPrayersFromJson(): List<BaseModel>
    suspend fun getPrayerSectionsByPrayerId(prayerId: String): List<PrayerCell>
    // Универсальный метод для загрузки из JSON файла
    suspend fun <T: BaseModel> getListByJsonFileName(jsonFile: String, classType: Class<T>): List<T>
}
