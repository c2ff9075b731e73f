/*
 * Bridges a Flutter module to the host by flattening each data class into a positional list.
 * QuizApiCodec prefixes each list with a tag byte from 128 to 135 when writing and rebuilds the
 * object from that tag when reading. QuizApi.setUp registers one channel per method: the decoded
 * argument list is passed to the api, and the result or the thrown error is wrapped in a list and
 * sent back as the reply. Tags, the order of the readers and each class's field order must match
 * on both ends of the channel.
 */
package com.quavavo.namazapp

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * A successful reply is a one-element list, so a null result becomes [null].
 */
private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/**
 * An error reply is a three-element list [code, message, details]. For any other Throwable, those
 * slots are filled with its class name, its toString and a text holding the cause and stack trace.
 */
internal fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(
              exception.code,
              exception.message,
              exception.details
    )
  } else {
    listOf(
              exception.javaClass.simpleName,
              exception.toString(),
              "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}

/**
 * Represents data sent in messages.
 */
data class QuizConfiguration (
  val startImageUrl: String,
  val finishImageUrl: String,
  val startTitle: String,
  val startDescription: String,
  val finishTitle: String,
  val finishDescription: String,
  val continueButtonTitle: String,
  val accentColorHex: String,
  val skipButtonTitle: String,
  val debugMode: Boolean
) {
  companion object {
    /**
     * Positions 0 to 9 map to the constructor parameters in declaration order, matching toList. A
     * shorter list throws IndexOutOfBoundsException.
     */
    fun fromList(list: List<Any?>): QuizConfiguration {
      return QuizConfiguration(list[0] as String, list[1] as String, list[2] as String,
        list[3] as String, list[4] as String, list[5] as String, list[6] as String,
        list[7] as String, list[8] as String, list[9] as Boolean)
    }
  }
  fun toList(): List<Any?> {
    return listOf(startImageUrl, finishImageUrl, startTitle, startDescription, finishTitle,
      finishDescription, continueButtonTitle, accentColorHex, skipButtonTitle, debugMode)
  }
}

/**
 * Represents data sent in messages.
 */
data class HubScreenConfiguration (
  val news: List<NewsItem?>,
  val buttons: List<HubButton?>,
  val knownWebViewPage: Boolean
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>): HubScreenConfiguration {
      // These generic casts are unchecked, so a wrong element type shows up only later, when an
      // item is read.
      return HubScreenConfiguration(list[0] as List<NewsItem?>, list[1] as List<HubButton?>, list[2] as Boolean)
    }
  }
  fun toList(): List<Any?> {
    return listOf(news, buttons, knownWebViewPage)
  }
}

/**
 * Writes each data class as its type byte followed by its toList, and reads it back by fromList.
 */
@Suppress("UNCHECKED_CAST")
private object QuizApiCodec : StandardMessageCodec() {
  /**
   * The index in this list equals the tag byte minus 128, so its order must follow the tags in
   * writeValue: AnswerModel is 128 and HubScreenConfiguration is 135.
   */
  private val readers: List<(List<Any?>) -> Any> = listOf(AnswerModel::fromList, HubButton::fromList,
    NewsItem::fromList, Option::fromList, QuestionModel::fromList, DeleteDataConfiguration::fromList,
    QuizConfiguration::fromList, HubScreenConfiguration::fromList)

  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    // Byte is signed, and masking with 0xFF restores 0..255: tag 0x82 reads as 130, giving index
    // 2, which is NewsItem. Tags below 128 give a negative index, so getOrNull returns null and
    // the standard codec handles the value.
    val reader = readers.getOrNull((type.toInt() and 0xFF) - 128)
      ?: return super.readValueOfType(type, buffer)
    // If the payload after the tag is not a list, the result is null instead of an exception.
    return (readValue(buffer) as? List<Any?>)?.let(reader)
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    // Each custom type is paired with its tag and its field list; every other value goes to
    // StandardMessageCodec unchanged.
    val fields = when (value) {
      is AnswerModel -> 128 to value.toList()
      is HubButton -> 129 to value.toList()
      is NewsItem -> 130 to value.toList()
      is Option -> 131 to value.toList()
      is QuestionModel -> 132 to value.toList()
      is DeleteDataConfiguration -> 133 to value.toList()
      is QuizConfiguration -> 134 to value.toList()
      is HubScreenConfiguration -> 135 to value.toList()
      else -> return super.writeValue(stream, value)
    }
    // write(Int) keeps only the low 8 bits, so the tag 135 goes out as a single byte.
    stream.write(fields.first)
    // This recursive call gives nested objects, such as the NewsItem entries inside
    // HubScreenConfiguration, their own tags.
    writeValue(stream, fields.second)
  }
}

/**
 * The host side of the quiz and hub screens: the Flutter module calls each method over the
 * channel "dev.flutter.pigeon.QuizApi.<method>".
 */
interface QuizApi {
  fun hubButtonPressed(id: String)
  fun newsItemPressed(id: String)
  fun quizStarted()
  fun sendAnswers(answers: List<AnswerModel>)
  fun skipQuiz()
  fun deleteDataPressed()
  fun getQuizConfig(): QuizConfiguration
  fun getQuestions(): List<QuestionModel>
  fun getHubScreenConfig(): HubScreenConfiguration

  companion object {
    /**
     * Every channel registered in setUp uses this codec, so tags 128 to 135 decode to these
     * classes.
     */
    val codec: StandardMessageCodec = QuizApiCodec

    /**
     * Sets up, or with a null api removes, one handler per method. Each replies with wrapResult
     * of the method's result (null for none), or wrapError of what it threw.
     */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: QuizApi?) {
      // Registering a handler on a name that already has one replaces the earlier handler, which
      // is how a null api clears them.
      fun handle(method: String, call: (QuizApi, List<Any?>) -> Any?) {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.QuizApi.$method", codec)
        if (api == null) {
          channel.setMessageHandler(null)
          return
        }
        channel.setMessageHandler { message, reply ->
          val wrapped = try {
            // Methods that return nothing give Unit, which is mapped to null, so the reply is
            // [null]. A message that is not a list counts as no arguments, so a method reading
            // args[0] then throws and replies with an error.
            wrapResult(call(api, message as? List<Any?> ?: emptyList()).takeUnless { it == Unit })
          } catch (exception: Throwable) {
            wrapError(exception)
          }
          // Both the success path and the error path end here, so each message gets exactly one
          // reply.
          reply.reply(wrapped)
        }
      }
      // The argument list carries the pressed id in slot 0.
      handle("hubButtonPressed") { quizApi, args -> quizApi.hubButtonPressed(args[0] as String) }
      handle("newsItemPressed") { quizApi, args -> quizApi.newsItemPressed(args[0] as String) }
      handle("quizStarted") { quizApi, _ -> quizApi.quizStarted() }
      // The elements were decoded by QuizApiCodec from tag 128, and this cast does not check them.
      handle("sendAnswers") { quizApi, args -> quizApi.sendAnswers(args[0] as List<AnswerModel>) }
      handle("skipQuiz") { quizApi, _ -> quizApi.skipQuiz() }
      handle("deleteDataPressed") { quizApi, _ -> quizApi.deleteDataPressed() }
      // The codec encodes the returned object with tag 134 inside the reply list.
      handle("getQuizConfig") { quizApi, _ -> quizApi.getQuizConfig() }
      handle("getQuestions") { quizApi, _ -> quizApi.getQuestions() }
      handle("getHubScreenConfig") { quizApi, _ -> quizApi.getHubScreenConfig() }
    }
  }
}
