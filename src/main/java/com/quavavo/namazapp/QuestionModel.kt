/*
 * Holds one question, sent as [id, type.raw, image, title, description, options]; the type crosses
 * the channel as its raw integer.
 */
package com.quavavo.namazapp

data class QuestionModel (
  val id: String,
  val type: QuestionType,
  val image: String? = null,
  val title: String,
  val description: String? = null,
  val options: List<Option?>

) {
  companion object {
    fun fromList(list: List<Any?>): QuestionModel {
      val id = list[0] as String
      // ofRaw returns null for an unknown number, and !! turns that into a NullPointerException,
      // so a raw value of 3 fails.
      val type = QuestionType.ofRaw(list[1] as Int)!!
      val image = list[2] as String?
      val title = list[3] as String
      val description = list[4] as String?
      val options = list[5] as List<Option?>

      return QuestionModel(id, type, image, title, description, options)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      id,
      type.raw,
      image,
      title,
      description,
      options,
    )
  }
}
