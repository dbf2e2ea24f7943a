/*
 * Immutable bundle of the view to show plus every field any result type can supply, so callers
 * read only the fields their type fills. Nothing is computed here; the single constructor fixes
 * every value.
 */
package app.billing;

import android.view.View;

/**
 * What AppUtils.buildResultLayout makes of a result: the rows it laid out and the fields it parsed
 * from the value. Fields of other result types stay empty strings; latitude and longitude stay 0.
 */
public class ParsedResult {
    public final View view;
    public final String ssid;
    public final String password;
    public final String website;
    public final String address;
    public final String subject;
    public final String body;
    public final String eventTitle;
    public final String eventDescription;
    public final String eventLocation;
    public final String eventStart;
    public final String eventEnd;
    public final String name;
    public final String phone;
    public final String email;
    public final String work;
    public final String contactNote;
    public final String jobTitle;
    public final String text;
    public final String product;
    /**
     * As primitive doubles, the coordinates can never be null, unlike the string fields.
     */
    public final double latitude;
    public final double longitude;

    /**
     * Arguments are positional and nineteen of them are Strings, so swapping two, such as phone
     * and email, still compiles and stores each value in the other's field. Keep call sites in
     * exactly this order.
     */
    public ParsedResult(View view, String ssid, String password, String website, String address, String subject, String body,
                        String eventTitle, String eventDescription, String eventLocation, String eventStart, String eventEnd,
                        String name, String phone, String email, String work, String contactNote, String jobTitle,
                        String text, String product, double latitude, double longitude) {
        this.view = view;
        this.ssid = ssid;
        this.password = password;
        this.website = website;
        this.address = address;
        this.subject = subject;
        this.body = body;
        this.eventTitle = eventTitle;
        this.eventDescription = eventDescription;
        this.eventLocation = eventLocation;
        this.eventStart = eventStart;
        this.eventEnd = eventEnd;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.work = work;
        this.contactNote = contactNote;
        this.jobTitle = jobTitle;
        this.text = text;
        this.product = product;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
