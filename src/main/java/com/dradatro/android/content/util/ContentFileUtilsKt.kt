/*
 * Kotlin extension shortcuts that delegate to ContentFileUtils. The JvmName keeps the Java-facing
 * class name fixed.
 */
@file:JvmName("ContentFileUtilsKt")

package com.dradatro.android.content.util

import java.io.File
import java.io.InputStream

/**
 * A missing file or failed digest yields an empty string instead of null.
 */
fun File.computeMd5(): String = ContentFileUtils.computeDigest(this, "MD5") ?: ""
fun File.computeSha1(): String = ContentFileUtils.computeDigest(this, "SHA-1") ?: ""

fun InputStream.writeToFile(outputFile: File): File? = ContentFileUtils.writeStreamToFile(this, outputFile)

/**
 * Unlike computeDigest, this throws if the file cannot be read.
 */
fun File.fileToHex(): String = ContentFileUtils.bytesToHex(readBytes())
fun ByteArray.bytesToHex(): String = ContentFileUtils.bytesToHex(this)
