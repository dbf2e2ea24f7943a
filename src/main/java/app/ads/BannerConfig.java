package app.ads;

/**
 * Banner ids from values_banner_ads: a result-scan, b result-create, c create-barcode. "nothing"
 * means the entry was never set.
 */
public final class BannerConfig {
    public String a = "nothing";
    public String b = "nothing";
    public String c = "nothing";
}
