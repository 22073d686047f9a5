/*
 * Presents a message as an InputStream that serializes it only when bytes are first needed. The
 * stream starts out holding the message. The first read either encodes it straight into the
 * caller's buffer when it fits, or converts it to a byte array stream that later reads drain. The
 * method d copies whatever remains to an OutputStream in one step. Once the message field is
 * cleared, getMessage throws, so it must be called before any read or drain.
 */
package app.grpc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.d1_2;
import com.google.protobuf.t0_2;

import io.grpc.q0_2;
import io.grpc.w_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Input stream over a protobuf message that is serialized lazily, on first read or drain.
 */
final class ProtoInputStream extends InputStream implements q0_2, w_2 {

  private t0_2 message;

  private final d1_2<?> parser;

  private ByteArrayInputStream bytes;

  ProtoInputStream(t0_2 message, d1_2<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    // Before serialization this reports the full serialized size; afterwards, the bytes left in
    // the buffer.
    if (message != null) {
      return message.getSerializedSize();
    } else if (bytes != null) {
      return bytes.available();
    } else {
      return 0;
    }
  }

  @Override
  public int read(byte[] buf, int offset, int length) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message ends the stream at once and drops both sources.
      if (size == 0) {
        message = null;
        bytes = null;
        return -1;
      }
      // When the whole message fits, it is encoded directly into buf with no intermediate array;
      // for example, size 10 with length 16 returns 10.
      if (length >= size) {
        CodedOutputStream stream = CodedOutputStream.newInstance(buf, offset, size);
        message.writeTo(stream);
        stream.c0();
        stream.d();
        message = null;
        bytes = null;
        return size;
      }
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read(buf, offset, length);
    }
    return -1;
  }

  @Override
  public int read() {
    if (message != null) {
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read();
    }
    return -1;
  }

  @Override
  public int d(OutputStream out) throws IOException {
    int written;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(out);
      message = null;
    } else if (bytes != null) {
      written = (int) StreamUtils.copy(bytes, out);
      bytes = null;
    } else {
      written = 0;
    }
    return written;
  }

  t0_2 getMessage() {
    t0_2 ret = message;
    if (ret == null) {
      throw new IllegalStateException("message not available");
    }
    return ret;
  }

  d1_2<?> getParser() {
    return parser;
  }
}
