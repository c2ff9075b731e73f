package com.quavavo.namazapp

import android.util.Log

/**
 * A successful result is sent as a one-element list.
 */
private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/**
 * FlutterError fields pass through unchanged. Other throwables become [class name, toString, cause
 * plus stack trace].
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
