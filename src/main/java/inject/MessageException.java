/*
 * ApiException subtype that carries only a message, so callers can catch this case on its own.
 */
package inject;

public final class MessageException extends ApiException {
  public MessageException(String message) {
    super(message);
  }
}
