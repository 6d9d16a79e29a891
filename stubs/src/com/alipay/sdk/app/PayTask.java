package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment, a billing service: every order is answered unpaid
 * (resultStatus 6001, cancelled by the user). It never pays.
 */
public final class PayTask {
  public PayTask(Activity activity) {}

  public Map<String, String> payV2(String orderStr, boolean showLoading) {
    return Collections.singletonMap("resultStatus", "6001");
  }
}
