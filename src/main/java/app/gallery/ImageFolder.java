package app.gallery;

import android.net.Uri;

/**
 * One folder of the gallery picker. The no-arg constructor leaves bucketId, name and uri null and
 * imageCount 0.
 */
public final class ImageFolder {
    public String bucketId;
    public String name;
    public Uri uri;
    public int imageCount;

    public ImageFolder() {}

    public ImageFolder(String name, Uri uri, int imageCount) {
        this.name = name;
        this.uri = uri;
        this.imageCount = imageCount;
    }
}
