/*
 * Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning 17.x, com.google.mlkit.vision.barcode.common):
 * the ML Kit scanner needs native code that cannot run here. A Barcode is built from a code that zxing core decoded;
 * its value type and typed values are filled by zxing's own result parsers (client.result) from the decoded text.
 * Only the members the app reads.
 */
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything is worked out once, in the constructor. The format bit comes from the position of
 * zxing's format in a fixed list. The parsed result's type picks the one typed field that is
 * filled, so every other typed getter returns null. ISBN and product codes, and any type without a
 * case of its own, fill no typed field at all.
 */
public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;

    private final int format;
    private final String rawValue;
    private final String displayValue;
    private int valueType = TYPE_TEXT;
    private ContactInfo contactInfo;
    private Email email;
    private Phone phone;
    private Sms sms;
    private UrlBookmark url;
    private WiFi wifi;
    private GeoPoint geoPoint;
    private CalendarEvent calendarEvent;

    /** Stand-in only: the code zxing decoded. */
    public Barcode(Result result) {
        BarcodeFormat[] zxing = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
        int index = Arrays.asList(zxing).indexOf(result.getBarcodeFormat());
        format = index < 0 ? FORMAT_UNKNOWN : 1 << index;
        rawValue = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK: {
                AddressBookParsedResult p = (AddressBookParsedResult) parsed;
                valueType = TYPE_CONTACT_INFO;
                List<Phone> phones = new ArrayList<>();
                for (String number : list(p.getPhoneNumbers())) phones.add(new Phone(number));
                List<Email> emails = new ArrayList<>();
                for (String address : list(p.getEmails())) emails.add(new Email(address, null, null));
                List<Address> addresses = new ArrayList<>();
                for (String address : list(p.getAddresses())) addresses.add(new Address(address.split("\n")));
                contactInfo = new ContactInfo(new PersonName(first(p.getNames())), text(p.getOrg()), text(p.getTitle()), phones, emails,
                        list(p.getURLs()), addresses);
                break;
            }
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult p = (EmailAddressParsedResult) parsed;
                valueType = TYPE_EMAIL;
                email = new Email(first(p.getTos()), text(p.getSubject()), text(p.getBody()));
                break;
            }
            case ISBN: valueType = TYPE_ISBN; break;
            case PRODUCT: valueType = TYPE_PRODUCT; break;
            case TEL:
                valueType = TYPE_PHONE;
                phone = new Phone(((TelParsedResult) parsed).getNumber());
                break;
            case SMS: {
                SMSParsedResult p = (SMSParsedResult) parsed;
                valueType = TYPE_SMS;
                sms = new Sms(text(p.getBody()), first(p.getNumbers()));
                break;
            }
            case URI: {
                URIParsedResult p = (URIParsedResult) parsed;
                valueType = TYPE_URL;
                url = new UrlBookmark(p.getTitle(), p.getURI());
                break;
            }
            case WIFI: {
                WifiParsedResult p = (WifiParsedResult) parsed;
                valueType = TYPE_WIFI;
                String type = String.valueOf(p.getNetworkEncryption()).toUpperCase(Locale.ROOT);
                wifi = new WiFi(p.getSsid(), p.getPassword(), type.startsWith("WPA") ? WiFi.TYPE_WPA : type.equals("WEP") ? WiFi.TYPE_WEP : WiFi.TYPE_OPEN);
                break;
            }
            case GEO: {
                GeoParsedResult p = (GeoParsedResult) parsed;
                valueType = TYPE_GEO;
                geoPoint = new GeoPoint(p.getLatitude(), p.getLongitude());
                break;
            }
            case CALENDAR: {
                CalendarParsedResult p = (CalendarParsedResult) parsed;
                valueType = TYPE_CALENDAR_EVENT;
                calendarEvent = new CalendarEvent(text(p.getSummary()), text(p.getDescription()), text(p.getLocation()),
                        dateTime("DTSTART", p.getStartTimestamp(), p.isStartAllDay()), dateTime("DTEND", p.getEndTimestamp(), p.isEndAllDay()));
                break;
            }
            // ML Kit also reports driver licences as TYPE_DRIVER_LICENSE. This stub has no such
            // type, so zxing gives those codes as plain text, they end up here and stay TYPE_TEXT.
            default: break;
        }
    }

    private static List<String> list(String[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    /** ML Kit gives "" for a field the code does not hold. */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** ML Kit's raw value of a date is the text written in the code (e.g. 20240301T100000Z). */
    private CalendarDateTime dateTime(String key, long timestamp, boolean allDay) {
        Matcher m = Pattern.compile("^" + key + "[^:\n]*:(.+)$", Pattern.MULTILINE).matcher(rawValue);
        if (m.find()) return new CalendarDateTime(m.group(1).trim());
        // When the text has no DTSTART or DTEND line, this stub rebuilds a value from zxing's
        // timestamp instead. It is formatted in the device's default time zone and has no trailing
        // Z, so it need not match what the code holds, unlike ML Kit, which gives the code's own
        // text. A negative timestamp gives null.
        return timestamp < 0 ? null : new CalendarDateTime(new SimpleDateFormat(allDay ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss", Locale.ROOT).format(new Date(timestamp)));
    }

    public int getFormat() { return format; }
    public int getValueType() { return valueType; }
    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return displayValue; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public Email getEmail() { return email; }
    public Phone getPhone() { return phone; }
    public Sms getSms() { return sms; }
    public UrlBookmark getUrl() { return url; }
    public WiFi getWifi() { return wifi; }
    public GeoPoint getGeoPoint() { return geoPoint; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }

    public static class PersonName {
        private final String formattedName;
        PersonName(String formattedName) { this.formattedName = formattedName; }
        public String getFormattedName() { return formattedName; }
    }

    public static class Phone {
        private final String number;
        Phone(String number) { this.number = number; }
        public String getNumber() { return number; }
    }

    public static class Email {
        private final String address, subject, body;
        Email(String address, String subject, String body) { this.address = address; this.subject = subject; this.body = body; }
        public String getAddress() { return address; }
        public String getSubject() { return subject; }
        public String getBody() { return body; }
    }

    public static class Address {
        private final String[] addressLines;
        Address(String[] addressLines) { this.addressLines = addressLines; }
        public String[] getAddressLines() { return addressLines; }
    }

    public static class ContactInfo {
        private final PersonName name;
        private final String organization, title;
        private final List<Phone> phones;
        private final List<Email> emails;
        private final List<String> urls;
        private final List<Address> addresses;
        ContactInfo(PersonName name, String organization, String title, List<Phone> phones, List<Email> emails, List<String> urls, List<Address> addresses) {
            this.name = name; this.organization = organization; this.title = title;
            this.phones = phones; this.emails = emails; this.urls = urls; this.addresses = addresses;
        }
        public PersonName getName() { return name; }
        public String getOrganization() { return organization; }
        public String getTitle() { return title; }
        public List<Phone> getPhones() { return phones; }
        public List<Email> getEmails() { return emails; }
        public List<String> getUrls() { return urls; }
        public List<Address> getAddresses() { return addresses; }
    }

    public static class Sms {
        private final String message, phoneNumber;
        Sms(String message, String phoneNumber) { this.message = message; this.phoneNumber = phoneNumber; }
        public String getMessage() { return message; }
        public String getPhoneNumber() { return phoneNumber; }
    }

    public static class UrlBookmark {
        private final String title, url;
        UrlBookmark(String title, String url) { this.title = title; this.url = url; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;
        private final String ssid, password;
        private final int encryptionType;
        WiFi(String ssid, String password, int encryptionType) { this.ssid = ssid; this.password = password; this.encryptionType = encryptionType; }
        public String getSsid() { return ssid; }
        public String getPassword() { return password; }
        public int getEncryptionType() { return encryptionType; }
    }

    public static class GeoPoint {
        private final double lat, lng;
        GeoPoint(double lat, double lng) { this.lat = lat; this.lng = lng; }
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    public static class CalendarDateTime {
        private final String rawValue;
        CalendarDateTime(String rawValue) { this.rawValue = rawValue; }
        public String getRawValue() { return rawValue; }
    }

    public static class CalendarEvent {
        private final String summary, description, location;
        private final CalendarDateTime start, end;
        CalendarEvent(String summary, String description, String location, CalendarDateTime start, CalendarDateTime end) {
            this.summary = summary; this.description = description; this.location = location; this.start = start; this.end = end;
        }
        public String getSummary() { return summary; }
        public String getDescription() { return description; }
        public String getLocation() { return location; }
        public CalendarDateTime getStart() { return start; }
        public CalendarDateTime getEnd() { return end; }
    }
}
