/*
 * Holds one answer choice, sent as the list [isOpen, id, text]. fromList throws ClassCastException
 * when a slot has the wrong type.
 */
package com.quavavo.namazapp

data class Option (
  val isOpen: Boolean,
  val id: String,
  val text: String

) {
  companion object {
    fun fromList(list: List<Any?>): Option {
      val isOpen = list[0] as Boolean
      val id = list[1] as String
      val text = list[2] as String

      return Option(isOpen, id, text)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      isOpen,
      id,
      text,
    )
  }
}
