/*
 * Holds one answer and converts it to and from a positional list of question id, option id and
 * text.
 */
package com.quavavo.namazapp

/**
 * Represents data sent in messages.
 */
data class AnswerModel (
  val questionId: String,
  val optionId: String? = null,
  val text: String? = null
){
  companion object {
    fun  fromList(list: List<Any?>): AnswerModel   {
      val questionId = list[0] as String
      // Null passes these nullable casts, but a non-String value throws.
      val optionId = list[1] as String?
      val text = list[2] as String?
      return AnswerModel(questionId, optionId, text)
    }
  }
  fun  toList(): List<Any?> {
    return listOf<Any?>(
      questionId,
      optionId,
      text,
    )
  }

}
