package app.gallery;

import android.net.Uri;

/**
 * Mutable result holder. The no-arg constructor leaves title, text and uri null and type 0.
 */
public final class ScanResult {
    public String title;
    public String text;
    public Uri uri;
    public int type;

    public ScanResult() {}

    public ScanResult(String text, Uri uri, int type) {
        this.text = text;
        this.uri = uri;
        this.type = type;
    }
}
