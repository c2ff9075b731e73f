/*
 * Lists the question kinds keyed by the raw integers sent over the channel; ofRaw returns null for
 * any number not listed.
 */
package com.quavavo.namazapp

enum class QuestionType(val raw: Int) {
  SINGLECHOICE(0),
  SINGLECHOICEOPEN(1),
  OPEN(2);

  companion object {
    fun ofRaw(raw: Int): QuestionType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
