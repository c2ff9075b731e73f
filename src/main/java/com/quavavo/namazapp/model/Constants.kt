/*
 * Groups string constants: the remote content base URL and the articles file built from it, flag
 * key names, local JSON file names and prayer ids.
 */
package com.quavavo.namazapp.model

class Constants {
    companion object {
        const val GITHUB_CONTENT_URL = "https://namaz-content.example/content/"
        /**
         * Const concatenation resolves at compile time to the base URL followed by
         * "Learn+Test.json".
         */
        const val GITHUB_CONTENT_URL_ARTICLES = GITHUB_CONTENT_URL +"Learn+Test.json"

        const val NAVIGATION_SETTINGS = "NAVIGATION_SETTINGS"
        const val HAS_LAUNCHED_KEY = "HAS_LAUNCHED_KEY"
        const val HAS_SHOWN_PERSONALIZATION = "HAS_SHOWN_PERSONALIZATION"
    }

    class LOCAL_ITEMS {
        companion object {
            const val JSON_FILE_ARTICLE_LIST = "local_article_list"
            const val JSON_FILE_FARD_PRAYERS = "local_fard_prayers"
            const val JSON_FILE_SUNNAH_PRAYERS = "local_sunnah_prayers"
        }
    }

    class PRAYER_SUNNAH_JSON_FILE {
        companion object {
            const val JSON_FILE_FAJR ="sunnah_list_fajr"
            const val JSON_FILE_ZUHR ="sunnah_list_zuhr"
            const val JSON_FILE_3ISHA ="sunnah_list_3isha"
            const val JSON_FILE_MAGHRIB ="sunnah_list_maghrib"

            /**
             * Five prayer ids are defined, while sunnah list file names exist for four of them;
             * asr has none.
             */
            const val ID_FAJR ="fajr"
            const val ID_ZUHR ="zuhr"
            const val ID_ASR ="asr"
            const val ID_MAGHRIB ="maghrib"
            const val ID_3ISHA ="3isha"
        }
    }
}
