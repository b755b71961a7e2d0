package org.torvitia.clients.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Turns a list of strings into text that fits in SharedPreferences and back: the list is written
 * with Java serialization and the bytes are stored as lowercase hex, two characters per byte.
 */
object ObjectSerializer {

    @JvmStatic
    fun serialize(list: ArrayList<String>): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(list) }
        val text = StringBuilder(bytes.size() * 2)
        for (byte in bytes.toByteArray()) {
            val value = byte.toInt() and 0xff
            text.append(Character.forDigit(value shr 4, 16))
            text.append(Character.forDigit(value and 0x0f, 16))
        }
        return text.toString()
    }

    /**
     * Reads back what serialize wrote; the caller casts the result to ArrayList<String>.
     */
    @JvmStatic
    fun deserialize(text: String): Any? {
        val bytes = ByteArray(text.length / 2)
        for (i in bytes.indices) {
            bytes[i] = ((Character.digit(text[i * 2], 16) shl 4) or Character.digit(text[i * 2 + 1], 16)).toByte()
        }
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
    }
}
