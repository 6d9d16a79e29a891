package webkit;

/** Stand-in for the WebView plugin: an error answer of the Dart side, or no answer. */
public final class ChannelError extends RuntimeException {
  public final String code;
  public final String details;

  public ChannelError(String code, String message, String details) {
    super(message);
    this.code = code;
    this.details = details;
  }
}
