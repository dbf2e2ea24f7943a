package app.ads;

/**
 * Banner ids from values_banner_ads for the result-scan, result-create and create-barcode screens.
 * "nothing" means the entry was never set.
 */
public final class BannerConfig {
    public String resultScanId = "nothing";
    public String resultCreateId = "nothing";
    public String createBarcodeId = "nothing";
}
