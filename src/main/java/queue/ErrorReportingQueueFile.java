/*
 * Wraps each overridden operation of rr.d_2 in a catch-all that forwards any Throwable, Errors
 * included, to an optional ErrorListener instead of letting it propagate. The int-returning
 * overrides yield 0 after a failure and the void ones just return, so callers can only learn of a
 * failure through the listener. Every override is synchronized on the instance, so the listener
 * runs on the failing caller's thread while that lock is held.
 */
package queue;

import java.io.File;
import java.io.IOException;

import rr.d_2;

public class ErrorReportingQueueFile extends d_2 {

    /**
     * May be null; failures are then swallowed with no report.
     */
    private final ErrorListener errorListener;

    public ErrorReportingQueueFile(File file, ErrorListener errorListener) throws IOException {
        super(file);
        this.errorListener = errorListener;
    }

    private void reportError(Throwable error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    @Override
    public synchronized int l0() {
        // Stays 0 when the super call throws, so 0 is returned after a failure.
        int result = 0;
        try {
            result = super.l0();
        } catch (Throwable e) {
            reportError(e);
        }
        return result;
    }

    @Override
    public synchronized void W() throws IOException {
        try {
            super.W();
        } catch (Throwable e) {
            ErrorReportingQueueFile.this.reportError(e);
        }
    }

    @Override
    public synchronized int n(f_2 reader) throws IOException {
        int result = 0;
        try {
            result = super.n(reader);
        } catch (Throwable e) {
            reportError(e);
        }
        return result;
    }

    @Override
    public synchronized void X(int n) throws IOException {
        try {
            super.X(n);
        } catch (Throwable e) {
            ErrorReportingQueueFile.this.reportError(e);
        }
    }

    @Override
    public synchronized void close() throws IOException {
        try {
            super.close();
        } catch (Throwable e) {
            ErrorReportingQueueFile.this.reportError(e);
        }
    }

    @Override
    public synchronized void d(byte[] data, int offset, int count) throws IOException {

        try {
            super.d(data, offset, count);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    @Override
    public synchronized void f() throws IOException {
        try {
            super.f();
        } catch (Throwable e) {
            reportError(e);
        }
    }

    @Override
    public synchronized void v(e_2 elementReader) throws IOException {
        try {
            super.v(elementReader);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /**
     * Receives every Throwable caught by the overrides above.
     */
    public interface ErrorListener {
        void onError(Throwable error);
    }
}
