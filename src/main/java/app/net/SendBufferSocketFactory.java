/*
 * Creates plain sockets for code that takes a SocketFactory, and gives each one the same SO_SNDBUF
 * size. The constructor only logs the default size next to the new one. Every createSocket
 * overload builds a Socket and passes it through applySendBufferSize.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

import app.media.DebugLog;

/**
 * Socket factory that sets a fixed send buffer size on every socket it creates.
 */
public class SendBufferSocketFactory extends SocketFactory {
  private static final String logTag = "debug_app : " + SendBufferSocketFactory.class.getSimpleName();

  private final int sendBufferSize;

  public SendBufferSocketFactory(int sendBufferSize) {
    this.sendBufferSize = sendBufferSize;
    // A throwaway socket is created just to read the platform default, and closed again. An
    // IOException only drops the log line; construction still succeeds.
    try (Socket tmp = new Socket()) {
      int    before = tmp.getSendBufferSize();
      DebugLog.logDebug(logTag, String.format("Changing SO_SNDBUF on new sockets from %d to %d.", before, sendBufferSize));
    } catch (IOException ignored) {
    }
  }

  /**
   * setSendBufferSize rejects zero or negative sizes with IllegalArgumentException, so a factory
   * built with one fails on every createSocket call.
   */
  private Socket applySendBufferSize(Socket s) throws IOException {
    s.setSendBufferSize(sendBufferSize);
    return s;
  }

  @Override
  public Socket createSocket() throws IOException {
    return applySendBufferSize(new Socket());
  }

  /**
   * Socket constructors that take a host already connect, so here the size is set after
   * connecting; only createSocket() sets it on an unconnected socket.
   */
  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return applySendBufferSize(new Socket(host, port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    return applySendBufferSize(new Socket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return applySendBufferSize(new Socket(host, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
    return applySendBufferSize(new Socket(address, port, localAddress, localPort));
  }
}
