/*
 * Holds one history entry and lets it pass between Android components as a Parcelable. The parcel
 * is the nine fields in declaration order: writeToParcel writes them, and the Parcel constructor,
 * which CREATOR calls, reads them back in the same order.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scanned or created code. The fields match the keys of the JSON line kept in history;
 * resultText is that stored line itself.
 */
public class HistoryItem implements Parcelable {
    public int typeValue;
    public String value;
    public String rawValue;
    public String valueFormat;
    public int favorite;
    public String displayValue;
    public String noteValue;
    public String date;
    public String resultText;

    public HistoryItem(int typeValue, String value, String rawValue, String valueFormat, int favorite, String displayValue, String noteValue, String date, String resultText) {
        this.typeValue = typeValue;
        this.value = value;
        this.rawValue = rawValue;
        this.valueFormat = valueFormat;
        this.favorite = favorite;
        this.displayValue = displayValue;
        this.noteValue = noteValue;
        this.date = date;
        this.resultText = resultText;
    }

    /** A created code: the history form is both value and display text, rawValue is the code payload. */
    public HistoryItem(String displayValue, int typeValue, String rawValue, String valueFormat) {
        // favorite starts at 0, and the note, date and stored line stay null.
        this(typeValue, displayValue, rawValue, valueFormat, 0, displayValue, null, null, null);
    }

    protected HistoryItem(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order.
        // Adding or reordering a field means changing both places together; otherwise every later
        // field is read into the wrong slot.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeValue);
        dest.writeString(this.value);
        dest.writeString(this.rawValue);
        dest.writeString(this.valueFormat);
        dest.writeInt(this.favorite);
        dest.writeString(this.displayValue);
        dest.writeString(this.noteValue);
        dest.writeString(this.date);
        dest.writeString(this.resultText);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel in) {
            return new HistoryItem(in);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };
}
