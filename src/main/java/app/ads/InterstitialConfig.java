/*
 * Holds interstitial settings that RemoteConfigCompleteListener fills from the
 * values_interstitial_ads JSON, each id and number pair coming from one colon-separated entry,
 * while these defaults remain for anything not parsed.
 */
package app.ads;

public final class InterstitialConfig {
    public int interstitialInterval = 60;
    public int sessionTimeLimit = 300;
    public int maxInterstitialsPerSession = 5;
    public int backAdsCondition = 1;
    /**
     * An id of "nothing" remains whenever any entry is missing, since all entries are read and
     * split before any id is set.
     */
    public String interBackSettingId = "nothing";
    public int interBackSettingValue = 2;
    public String interBackCreateId = "nothing";
    public int interBackCreateValue = 2;
    public String interBackViewCodeId = "nothing";
    public int interBackViewCodeValue = 2;
    public String interSplashId = "nothing";
    public int interSplashValue = 2;
    public String interBackScanFirstId = "nothing";
    public int interBackScanFirstValue = 2;
    public String interBack579Id = "nothing";
    public int interBack579Value = 2;
    public String interAbResultEvenId = "nothing";
    public int interAbResultEvenValue = 2;
    public String interAbResultOddId = "nothing";
    public int interAbResultOddValue = 2;
}
