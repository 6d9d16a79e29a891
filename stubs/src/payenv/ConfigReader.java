package payenv;

/** Stand-in for the Alipay SDK's environment setting. */
public final class ConfigReader {
  public static int sandboxMode;
}
