package app.data;

import static parcels.ParcelReader.ensureAtEnd;
import static parcels.ParcelReader.readObjectHeader;
import static parcels.ParcelReader.readParcelableField;
import static parcels.ParcelReader.readStringField;
import static parcels.ParcelReader.skipField;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContactCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = readObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        ContactDetail field7 = null;
        ContactDetail field8 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    field2 = readStringField(parcel, header);
                    break;
                case '\u0003':
                    field3 = readStringField(parcel, header);
                    break;
                case '\u0004':
                    field4 = readStringField(parcel, header);
                    break;
                case '\u0005':
                    field5 = readStringField(parcel, header);
                    break;
                case '\u0006':
                    field6 = readStringField(parcel, header);
                    break;
                case '\u0007':
                    field7 = readParcelableField(parcel, header, ContactDetail.CREATOR);
                    break;
                case '\b':
                    field8 = readParcelableField(parcel, header, ContactDetail.CREATOR);
                    break;
                default:
                    skipField(parcel, header);
                    break;
            }
        }
        ensureAtEnd(parcel, end);
        return new Contact(field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public Object[] newArray(int size) {
        return new Contact[size];
    }
}
