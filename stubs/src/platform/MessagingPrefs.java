package platform;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Firebase messaging's preferences. */
public final class MessagingPrefs {
  public static SharedPreferences get(Context context) {
    return context.getSharedPreferences("messaging", Context.MODE_PRIVATE);
  }
}
