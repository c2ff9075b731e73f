/*
 * Holds a titled button with an id and quiz flag, converting it to and from a positional list.
 */
package com.quavavo.namazapp

/**
 * Represents data sent in messages.
 */
data class HubButton (
  val title: String,
  val id: String,
  val startsQuiz: Boolean
){
  companion object {
    fun  fromList(list: List<Any?>): HubButton   {
      val title = list[0] as String
      val id = list[1] as String
      // Element 2 must be a non-null Boolean or the cast throws.
      val startsQuiz = list[2] as Boolean
      return HubButton(title, id, startsQuiz)
    }
  }
  fun  toList(): List<Any> {
    return listOf<Any>(
      title,
      id,
      startsQuiz,
    )
  }

}
