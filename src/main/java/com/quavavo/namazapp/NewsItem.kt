/*
 * Holds one news entry that crosses the Flutter message channel as the positional list [id, title,
 * description, imageUrl, date]. fromList and toList must keep this same order.
 */
package com.quavavo.namazapp

data class NewsItem (
  val id: String,
  val title: String,
  val description: String? = null,
  val imageUrl: String? = null,
  val dateSecondsFromEpoch: Long? = null

) {
  companion object {
    fun fromList(list: List<Any?>): NewsItem {
      val id = list[0] as String
      val title = list[1] as String
      val description = list[2] as String?
      val imageUrl = list[3] as String?
      val dateSecondsFromEpoch =       when (list[4]) {
        is Int -> (list[4] as Int).toLong()
        else -> list[4] as Long?
      }

      // The date accepts Int or Long because StandardMessageCodec decodes values that fit in 32
      // bits as Int, so 86400 arrives as Int and becomes 86400L.
      return NewsItem(id, title, description, imageUrl, dateSecondsFromEpoch)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      id,
      title,
      description,
      imageUrl,
      dateSecondsFromEpoch,
    )
  }
}
