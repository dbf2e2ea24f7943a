/*
 * Contract with one method, getAdInfo, returning an aa_2 object.
 */
package app.data;

public interface AdInfoProvider {
     com.google.android.gms.internal.ads.aa_2 getAdInfo();
}
