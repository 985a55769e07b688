// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp is not served here).
// Only the members the app calls: OkHttpDataSource.Factory(Call.Factory), setUserAgent, createDataSource.
// The data source really reads over the given okhttp Call.Factory: it sends a GET for DataSpec.uri with the
// DataSpec's request headers, a Range header for DataSpec.position/length and the user agent, and returns the
// body's bytes, at most DataSpec.length of them (if the server ignores the range, the skipped bytes are read off).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

  public static final class Factory implements HttpDataSource.Factory {

    private final Call.Factory callFactory;
    private final RequestProperties defaultRequestProperties = new RequestProperties();
    @Nullable private String userAgent;

    public Factory(Call.Factory callFactory) {
      this.callFactory = callFactory;
    }

    public Factory setUserAgent(@Nullable String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    @Override
    public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
      this.defaultRequestProperties.clearAndSet(defaultRequestProperties);
      return this;
    }

    @Override
    public OkHttpDataSource createDataSource() {
      return new OkHttpDataSource(callFactory, userAgent, defaultRequestProperties);
    }
  }

  private final Call.Factory callFactory;
  @Nullable private final String userAgent;
  private final RequestProperties defaultRequestProperties;
  private final RequestProperties requestProperties = new RequestProperties();

  @Nullable private DataSpec dataSpec;
  @Nullable private Response response;
  @Nullable private InputStream responseByteStream;
  private boolean opened;
  private long bytesToRead;
  private long bytesRead;

  private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent, RequestProperties defaultRequestProperties) {
    super(/* isNetwork= */ true);
    this.callFactory = callFactory;
    this.userAgent = userAgent;
    this.defaultRequestProperties = defaultRequestProperties;
  }

  @Override
  @Nullable
  public Uri getUri() {
    return response == null ? null : Uri.parse(response.request().url().toString());
  }

  @Override
  public int getResponseCode() {
    return response == null ? -1 : response.code();
  }

  @Override
  public Map<String, java.util.List<String>> getResponseHeaders() {
    return response == null ? java.util.Collections.emptyMap() : response.headers().toMultimap();
  }

  @Override
  public void setRequestProperty(String name, String value) {
    requestProperties.set(name, value);
  }

  @Override
  public void clearRequestProperty(String name) {
    requestProperties.remove(name);
  }

  @Override
  public void clearAllRequestProperties() {
    requestProperties.clear();
  }

  @Override
  public long open(DataSpec dataSpec) throws HttpDataSourceException {
    this.dataSpec = dataSpec;
    bytesRead = 0;
    bytesToRead = 0;
    transferInitializing(dataSpec);

    Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
    for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
      String range = "bytes=" + dataSpec.position + "-";
      if (dataSpec.length != C.LENGTH_UNSET) {
        range += (dataSpec.position + dataSpec.length - 1);
      }
      builder.header("Range", range);
    }
    if (userAgent != null) {
      builder.header("User-Agent", userAgent);
    }
    builder.get();

    try {
      response = callFactory.newCall(builder.build()).execute();
    } catch (IOException e) {
      throw new HttpDataSourceException(
          "Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
    }
    Response response = this.response;
    ResponseBody body = response.body();
    if (!response.isSuccessful() || body == null) {
      int code = response.code();
      closeConnectionQuietly();
      throw new InvalidResponseCodeException(
          code, response.message(), null, response.headers().toMultimap(), dataSpec, new byte[0]);
    }
    responseByteStream = body.byteStream();

    // A server that ignores the Range header answers 200 with the whole body: skip to the position.
    long bytesToSkip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
    if (dataSpec.length != C.LENGTH_UNSET) {
      bytesToRead = dataSpec.length;
    } else {
      long contentLength = body.contentLength();
      bytesToRead = contentLength != -1 ? (contentLength - bytesToSkip) : C.LENGTH_UNSET;
    }

    opened = true;
    transferStarted(dataSpec);
    try {
      skipFully(bytesToSkip);
    } catch (IOException e) {
      closeConnectionQuietly();
      throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
    }
    return bytesToRead;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
    if (length == 0) {
      return 0;
    }
    if (bytesToRead != C.LENGTH_UNSET) {
      long bytesRemaining = bytesToRead - bytesRead;
      if (bytesRemaining == 0) {
        return C.RESULT_END_OF_INPUT;
      }
      length = (int) Math.min(length, bytesRemaining);
    }
    int read;
    try {
      read = responseByteStream.read(buffer, offset, length);
    } catch (IOException e) {
      throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
    }
    if (read == -1) {
      return C.RESULT_END_OF_INPUT;
    }
    bytesRead += read;
    bytesTransferred(read);
    return read;
  }

  @Override
  public void close() {
    if (opened) {
      opened = false;
      transferEnded();
      closeConnectionQuietly();
    }
    response = null;
    dataSpec = null;
  }

  private void skipFully(long bytesToSkip) throws IOException {
    byte[] skipBuffer = new byte[4096];
    while (bytesToSkip > 0) {
      int read = responseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
      if (read == -1) {
        throw new java.io.EOFException();
      }
      bytesToSkip -= read;
      bytesTransferred(read);
    }
  }

  private void closeConnectionQuietly() {
    if (response != null && response.body() != null) {
      response.body().close();
    }
    responseByteStream = null;
  }
}
