// Stand-in for the Flutter embedding's StandardMessageCodec: a binary encoding of null, booleans,
// numbers, strings, lists and maps, each value a type byte and its content, sizes as 4-byte ints.
// Subclasses add their own types through writeValue and readValueOfType.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class StandardMessageCodec : MessageCodec<Any?> {
    private companion object {
        const val NULL: Byte = 0
        const val TRUE: Byte = 1
        const val FALSE: Byte = 2
        const val INT: Byte = 3
        const val LONG: Byte = 4
        const val DOUBLE: Byte = 6
        const val STRING: Byte = 7
        const val LIST: Byte = 12
        const val MAP: Byte = 13
    }

    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).apply { rewind() }
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        message.order(ByteOrder.nativeOrder())
        val value = readValue(message)
        require(!message.hasRemaining()) { "Message corrupted" }
        return value
    }

    private fun writeBytes(stream: ByteArrayOutputStream, size: Int, fill: ByteBuffer.() -> Unit) {
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
        buffer.fill()
        stream.write(buffer.array())
    }

    /**
     * Every size takes four bytes here, unlike Flutter, which writes sizes below 254 in one byte
     * and larger ones after a 254 or 255 marker.
     */
    private fun writeSize(stream: ByteArrayOutputStream, size: Int) = writeBytes(stream, 4) { putInt(size) }

    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> stream.write(NULL.toInt())
            true -> stream.write(TRUE.toInt())
            false -> stream.write(FALSE.toInt())
            is Int, is Short, is Byte -> {
                stream.write(INT.toInt())
                writeBytes(stream, 4) { putInt((value as Number).toInt()) }
            }
            is Long -> {
                stream.write(LONG.toInt())
                writeBytes(stream, 8) { putLong(value) }
            }
            is Float, is Double -> {
                stream.write(DOUBLE.toInt())
                // No padding aligns the double to eight bytes here, unlike Flutter's codec.
                writeBytes(stream, 8) { putDouble((value as Number).toDouble()) }
            }
            is String -> {
                stream.write(STRING.toInt())
                val bytes = value.toByteArray(Charsets.UTF_8)
                writeSize(stream, bytes.size)
                stream.write(bytes)
            }
            is List<*> -> {
                stream.write(LIST.toInt())
                writeSize(stream, value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.write(MAP.toInt())
                writeSize(stream, value.size)
                value.forEach { (key, entry) ->
                    writeValue(stream, key)
                    writeValue(stream, entry)
                }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted" }
        return readValueOfType(buffer.get(), buffer)
    }

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        when (type) {
            NULL -> null
            TRUE -> true
            FALSE -> false
            INT -> buffer.getInt()
            LONG -> buffer.getLong()
            DOUBLE -> buffer.getDouble()
            STRING -> ByteArray(buffer.getInt()).also { buffer.get(it) }.toString(Charsets.UTF_8)
            LIST -> List(buffer.getInt()) { readValue(buffer) }
            MAP -> {
                val map = HashMap<Any?, Any?>()
                repeat(buffer.getInt()) { map[readValue(buffer)] = readValue(buffer) }
                map
            }
            else -> throw IllegalArgumentException("Message corrupted")
        }
}
