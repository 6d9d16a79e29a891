package core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase app: the apps made in this process, by name. */
public final class AppInstance {
  public static final Object LOCK = new Object();
  public static final Map<String, AppInstance> INSTANCES = new HashMap<>();

  public final String name;
  public final Context context;
  public final AppOptions options;

  public AppInstance(String name, Context context, AppOptions options) {
    this.name = name;
    this.context = context;
    this.options = options;
  }

  /** This stand-in never deletes an app. */
  public void checkNotDeleted() {}

  public static AppInstance initialize(Context context, AppOptions options) {
    AppInstance app = new AppInstance("[DEFAULT]", context.getApplicationContext(), options);
    synchronized (LOCK) {
      // Overwrites an existing default app, where Firebase's initializeApp throws
      // IllegalStateException for a name already in use.
      INSTANCES.put(app.name, app);
    }
    return app;
  }

  public static AppInstance getDefault() {
    synchronized (LOCK) {
      AppInstance app = INSTANCES.get("[DEFAULT]");
      if (app == null) {
        throw new IllegalStateException("Default app is not initialized in this process");
      }
      return app;
    }
  }
}
