// Stand-in for the Flutter engine's DartExecutor. No Dart VM runs here: executing an entrypoint
// only records it, and the binary messenger hands each message sent on a channel to the handler
// set on that channel, where the Dart side would otherwise answer.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

class DartExecutor {
    class DartEntrypoint(val dartEntrypointFunctionName: String) {
        companion object {
            @JvmStatic
            fun createDefault() = DartEntrypoint("main")
        }
    }

    var executedEntrypoint: DartEntrypoint? = null
        private set

    fun executeDartEntrypoint(entrypoint: DartEntrypoint) {
        executedEntrypoint = entrypoint
    }

    val binaryMessenger: BinaryMessenger = object : BinaryMessenger {
        private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            val handler = handlers[channel]
            if (handler == null) callback?.reply(null)
            else handler.onMessage(message) { reply -> callback?.reply(reply) }
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }
}
