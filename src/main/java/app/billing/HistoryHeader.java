package app.billing;

/**
 * A section header row of the history list (favourites, recent, older); title is its shown text.
 */
public final class HistoryHeader {
    public final String title;

    public HistoryHeader(String title) {
        this.title = title;
    }
}
