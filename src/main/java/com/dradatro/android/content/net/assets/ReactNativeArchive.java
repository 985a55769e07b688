/*
 * Holds one archive record, made of an id, a type and attributes that carry a download URL,
 * checksum, platform and version, and round-trips it through JSON with a default Gson. The helpers
 * derive a file name from the download URL, validate that URL and read the major part of the
 * version.
 */
package com.dradatro.android.content.net.assets;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.github.zafarkhaja.semver.Version;
import com.google.gson.Gson;

public class ReactNativeArchive {

  public static class Attributes {
    public String downloadUrl;
    public String md5Checksum;
    public String platform;
    public String version;

    /**
     * Parses version as a semantic version, so 2.3.1 gives 2.
     */
    public int getMajorVersion() {
      return Version.valueOf(this.version).getMajorVersion();
    }
  }

  /**
   * Uses default Gson naming, so JSON keys must match the field names exactly (downloadUrl),
   * unlike the snake-case converter in AssetsUtils.
   */
  public static ReactNativeArchive fromJSON(final String json) {
    return new Gson().fromJson(json, ReactNativeArchive.class);
  }

  public Attributes attributes;
  public String id;
  public String type;

  public String getFileName() {
    String result = null;

    if (attributes != null && !TextUtils.isEmpty(attributes.downloadUrl)) {

      final String downloadUrl = attributes.downloadUrl;
      // The name starts after the last slash, or at index 0 when there is no slash.
      int filePathSeperatorPosition = downloadUrl.lastIndexOf("/");
      int queryStringPosition = downloadUrl.indexOf("?");

      int resultEnd;
      // A ? that comes before the last slash belongs to an earlier segment, so the name runs to
      // the end. For example, .../app.zip?x=1 gives app.zip, and .../a?b/c.zip gives c.zip.
      if ((queryStringPosition == -1) || (queryStringPosition < filePathSeperatorPosition)) {
        resultEnd = downloadUrl.length();
      } else {
        resultEnd = queryStringPosition;
      }

      result = downloadUrl.substring(filePathSeperatorPosition + 1, resultEnd);

    }

    // Null when there are no attributes or the URL is empty.
    return result;
  }

  public boolean hasValidURL() {
    // Null attributes or an empty URL short-circuit before URLUtil.isValidUrl is called.
    return (attributes != null)
        && (!TextUtils.isEmpty(attributes.downloadUrl))
        && (URLUtil.isValidUrl(attributes.downloadUrl));
  }

  public String toJSON() {
    return new Gson().toJson(this);
  }
}
