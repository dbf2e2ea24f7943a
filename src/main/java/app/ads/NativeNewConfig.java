package app.ads;

/**
 * Values of values_native_ads_new: the native ids of the result-scan, create-code and
 * change-language screens, the ad types of the first two ("native" or a banner), and the
 * change-language template ("medium", "small_long" or other). "nothing" means the entry was never set.
 */
public final class NativeNewConfig {
    public String resultScanId = "nothing";
    public String createCodeId = "nothing";
    public String changeLanguageId = "nothing";
    public String resultScanType = "nothing";
    public String createCodeType = "nothing";
    public String changeLanguageTemplate = "nothing";
}
