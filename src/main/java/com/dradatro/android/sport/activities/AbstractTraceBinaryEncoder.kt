package com.dradatro.android.sport.activities

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.util.Base64
import java.util.zip.GZIPInputStream

/**
 * An abstract class for encoding traces into a binary format and decoding them from it.
 *
 * @param <T> the type of the trace items
 */
abstract class AbstractTraceBinaryEncoder<T> {
  val base64Encoder: Base64.Encoder = Base64.getEncoder()

  /**
   * Decodes an input stream to a trace of the specified type. The stream is closed afterwards.
   *
   * @param dataInputStream the trace stream
   * @return the decoded trace items of type `T`
   */
  fun decodeTrace(dataInputStream: InputStream): List<T> = DataInputStream(dataInputStream).use { stream ->
    val count = stream.readInt()
    // A negative count makes buildList throw; a huge one pre-allocates that capacity. A stream
    // shorter than count items fails with EOFException.
    buildList(count) {
      repeat(count) {
        add(readItem(stream))
      }
    }
  }

  /**
   * Decodes a gzip-compressed trace, as the server sends it. The stream is closed afterwards.
   */
  fun decodeZippedTrace(inputStream: InputStream): List<T> = decodeTrace(GZIPInputStream(inputStream))

  /**
   * Encodes a trace into a byte array: the item count followed by each item.
   *
   * @param data the trace to encode
   * @return the corresponding binary representation
   */
  fun encodeTrace(data: List<T>): ByteArray = ByteArrayOutputStream().use { byteStream ->
    DataOutputStream(byteStream).use {
      // A 4-byte big-endian count prefix, read back first by decodeTrace.
      it.writeInt(data.size)

      data.forEach { item ->
        writeItem(it, item)
      }

      // Taken inside use, before close. DataOutputStream passes writes straight to byteStream, so
      // every item is already present.
      byteStream.toByteArray()
    }
  }

  abstract fun readItem(dataInputStream: DataInputStream): T

  abstract fun writeItem(dataOutputStream: DataOutputStream, data: T)

}
