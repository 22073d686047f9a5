/*
 * Sends a file as an OkHttp request body, reading it in chunks and reporting cumulative progress
 * to a listener after each chunk. Length and media type are read again from the file and the given
 * string on every call.
 */
package app.net;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

  private final File file;
  private final String contentType;
  private final ProgressListener listener;

  public interface ProgressListener {
    void onProgress(long total, long current);
  }

  public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
    this.file = file;
    this.contentType = contentType;
    this.listener = listener;
  }

  @Override
  public long contentLength() {
    return file.length();
  }

  @Override
  public MediaType contentType() {
    return MediaType.parse(contentType);
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    Source source = null;
    try {
      source = Okio.source(file);
      long sent = 0, read;
      // Each pass reads at most 2048 bytes, so a 5000-byte file read in full chunks reports 2048,
      // 4096 and then 5000, each with total 5000. The flush after each chunk means progress
      // follows data already written out.
      while ((read = source.read(sink.getBuffer(), 2048L)) != -1) {
        sent += read;
        sink.flush();
        listener.onProgress(file.length(), sent);
      }
    } finally {
      Util.closeQuietly(source);
    }
  }
}
