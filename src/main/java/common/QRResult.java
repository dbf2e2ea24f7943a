package common;

/**
 * Text shared to CreateCodeActivity: the URL found in it, or the plain text.
 */
public class QRResult {
    public String url;
    public String text;
}
