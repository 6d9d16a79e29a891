package webkit;

import registry.ApiRegistrar;

/** Stand-in for the WebView plugin: the client's link to its registrar. */
public final class WebViewClientApi {
  public final ApiRegistrar registrar;

  public WebViewClientApi(ApiRegistrar registrar) {
    this.registrar = registrar;
  }
}
