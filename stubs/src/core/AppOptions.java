package core;

/** Stand-in for Firebase's app settings: keeps the values it is given. */
public final class AppOptions {
  public final String applicationId;
  public final String apiKey;
  public final String databaseUrl;
  public final String trackingId;
  public final String senderId;
  public final String storageBucket;
  public final String appDomain;
  public final String projectId;

  public AppOptions(String applicationId, String apiKey, String databaseUrl, String trackingId,
      String senderId, String storageBucket, String appDomain, String projectId) {
    // Accepts an empty or null applicationId, which Firebase's options builder rejects.
    this.applicationId = applicationId;
    this.apiKey = apiKey;
    this.databaseUrl = databaseUrl;
    this.trackingId = trackingId;
    this.senderId = senderId;
    this.storageBucket = storageBucket;
    this.appDomain = appDomain;
    this.projectId = projectId;
  }
}
