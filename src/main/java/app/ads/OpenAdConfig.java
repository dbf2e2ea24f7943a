package app.ads;

/**
 * The app-open ad id from value_open_ads; "nothing" means it was never set.
 */
public final class OpenAdConfig {
    public String resumeAdId = "nothing";
}
