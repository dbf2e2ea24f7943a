package app.ads;

/**
 * Values of values_native_ads_new. a, b and c are the native ids of the result-scan, create-code and
 * change-language screens; d and e the ad types of the first two ("native" or a banner); f the
 * change-language template ("medium", "small_long" or other). "nothing" means the entry was never set.
 */
public final class NativeNewConfig {
    public String a = "nothing";
    public String b = "nothing";
    public String c = "nothing";
    public String d = "nothing";
    public String e = "nothing";
    public String f = "nothing";
}
