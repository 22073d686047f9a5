/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package lokal.libraries.common.batchman.batching.tape;

public class FileException extends RuntimeException {
  public FileException() {
    super();
  }

}
