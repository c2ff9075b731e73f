/*
 * Holds the five strings of a delete-data prompt and converts them to and from a positional list
 * in declaration order.
 */
package com.quavavo.namazapp

/**
 * Represents data sent in messages.
 */
data class DeleteDataConfiguration (
  val title: String,
  val confirmationTitle: String,
  val confirmationMessage: String,
  val confirmationButtonTitle: String,
  val cancelButtonTitle: String
){
  companion object {
    /**
     * Expects at least five entries, all non-null Strings; a null or other type fails the cast and
     * throws, and a shorter list throws IndexOutOfBoundsException.
     */
    fun  fromList(list: List<Any?>): DeleteDataConfiguration   {
      val title = list[0] as String
      val confirmationTitle = list[1] as String
      val confirmationMessage = list[2] as String
      val confirmationButtonTitle = list[3] as String
      val cancelButtonTitle = list[4] as String
      return DeleteDataConfiguration(title, confirmationTitle, confirmationMessage, confirmationButtonTitle, cancelButtonTitle)
    }
  }
  fun  toList(): List<Any> {
    return listOf<Any>(
      title,
      confirmationTitle,
      confirmationMessage,
      confirmationButtonTitle,
      cancelButtonTitle,
    )
  }

}
