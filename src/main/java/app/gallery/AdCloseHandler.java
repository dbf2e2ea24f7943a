/*
 * Ad close listener that, once the ad is dismissed, passes the scan fragment's stored result list
 * and its activity to AppUtils.processScanResults, with false and null as the last two arguments.
 */
package app.gallery;

import java.util.List;

import app.ads.AdManager;
import app.billing.AppUtils;

public final class AdCloseHandler implements AdManager.AdCloseListener {
    public final ScanFragment fragment;
    public final List results;

    public AdCloseHandler(ScanFragment scanFragment, List list) {
        this.fragment = scanFragment;
        this.results = list;
    }

    @Override // app.ads.AdManager.AdCloseListener
    public final void onAdClose() {
        AppUtils.processScanResults(this.fragment.activity, this.results, false, null);
    }
}
