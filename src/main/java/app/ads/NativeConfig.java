/*
 * Native ad settings filled from values_native_ads; the ids stay "nothing" until parsed.
 */
package app.ads;

public final class NativeConfig {
    public String exitAppAdId = "nothing";
    public String giftBoxAdId = "nothing";
    public boolean showGiftBox = false;
}
