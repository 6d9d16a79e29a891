package com.google.firebase.messaging;

import android.content.SharedPreferences;

import core.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import platform.MessagingPrefs;

/**
 * Stand-in for Firebase messaging, one per app. Its token is made once per app installation and
 * kept in the messaging preferences.
 */
public final class FirebaseMessaging {
  private static final Map<AppInstance, FirebaseMessaging> INSTANCES = new HashMap<>();

  public final AppInstance app;
  public final Settings settings = new Settings();
  public final Executor tokenExecutor = Runnable::run;

  public FirebaseMessaging(AppInstance app) {
    this.app = app;
  }

  public static synchronized FirebaseMessaging getInstance(AppInstance app) {
    return INSTANCES.computeIfAbsent(app, FirebaseMessaging::new);
  }

  public synchronized String token() {
    SharedPreferences prefs = MessagingPrefs.get(app.context);
    String token = prefs.getString("token", null);
    if (token == null) {
      token = UUID.randomUUID().toString();
      prefs.edit().putString("token", token).apply();
    }
    return token;
  }

  public static final class Settings {
    public boolean tokenApiDisabled;

    /** Tells whether the token API is disabled. */
    public boolean isTokenApiDisabled() {
      return tokenApiDisabled;
    }
  }
}
