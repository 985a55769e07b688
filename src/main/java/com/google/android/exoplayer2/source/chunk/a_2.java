/*
 * Static helpers forward single calls to Android platform APIs, with no state kept between calls.
 * Most setters write one named parameter onto a MediaParser. Others advance parsing, read bytes or
 * length from an InputReader, load a resource table from a file descriptor, and create an
 * in-memory file.
 */
package com.google.android.exoplayer2.source.chunk;

import android.content.res.loader.ResourcesProvider;
import android.media.MediaParser;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

public final class a_2 {

  /**
   * The Boolean stays boxed because setParameter takes the value as an Object.
   */
  public static void D(MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.ts.ignoreAacStream",
        value);
  }

  public static void A(MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.ts.ignoreAvcStream",
        value);
  }

  public static void C(
      MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.ts.ignoreSpliceInfoStream",
        value);
  }

  public static void B(MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.ignoreTimestampOffset",
        value);
  }

  /**
   * Unlike the other setters, the value here is the string hls rather than a Boolean.
   */
  public static void q(MediaParser parser) {
    parser.setParameter(
        "android.media.mediaparser.ts.mode",
        "hls");
  }

  /**
   * Any IOException from advance reaches the caller unchanged.
   */
  public static void r(MediaParser mediaParser, MediaParser.SeekableInputReader reader)
      throws IOException {
    mediaParser.advance(reader);
  }

  /**
   * Returns the count the reader reports rather than the requested length, so callers must loop on
   * short reads.
   */
  public static int b(MediaParser.InputReader inputReader, byte[] data,
      int offset, int length) throws IOException {
    return inputReader.read(data, offset, length);
  }

  /**
   * The platform reports -1 when the input length is unknown.
   */
  public static long d(MediaParser.InputReader inputReader) {
    return inputReader.getLength();
  }

  public static void s(
      MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.matroska.disableCuesSeeking",
        value);
  }
  public static void x(MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaparser.exposeDummySeekMap",
        value);
  }

  /**
   * Writes the same key as u, but accepts any Object.
   */
  public static void t(MediaParser parser, Object value) {
    parser.setParameter("android.media.mediaParser.exposeCaptionFormats", value);
  }

  /**
   * Restricts the value to an ArrayList for the same caption-formats key.
   */
  public static void u(MediaParser parser,
      ArrayList value) {
    parser.setParameter("android.media.mediaParser.exposeCaptionFormats", value);
  }

  public static void y(MediaParser parser,
      Boolean value) {
    parser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", value);
  }

  public static void z(
      MediaParser parser, Boolean value) {
    parser.setParameter(
        "android.media.mediaParser.overrideInBandCaptionDeclarations", value);
  }

  /**
   * Passes no assets provider, so only the resource table is loaded.
   */
  public static ResourcesProvider g(ParcelFileDescriptor fileDescriptor)
      throws IOException {
    return ResourcesProvider.loadFromTable(fileDescriptor,
        null);
  }

  /**
   * Throws ClassCastException if the argument is not an InputReader.
   */
  public static MediaParser.InputReader k(Object seekableInputReaderAdapter) {
    return (MediaParser.InputReader) seekableInputReaderAdapter;
  }

  /**
   * Failures of memfd_create surface as ErrnoException.
   */
  public static FileDescriptor o() throws ErrnoException {
    return Os.memfd_create("temp.arsc", 0);
  }
}
