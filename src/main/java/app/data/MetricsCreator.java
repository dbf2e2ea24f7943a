package app.data;

import static parcels.ParcelReader.ensureAtEnd;
import static parcels.ParcelReader.readIntField;
import static parcels.ParcelReader.readLongField;
import static parcels.ParcelReader.readObjectHeader;
import static parcels.ParcelReader.skipField;

import android.os.Parcel;
import android.os.Parcelable;

public final class MetricsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = readObjectHeader(parcel);
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        int field6 = 0;
        long field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    field2 = readIntField(parcel, header);
                    break;
                case '\u0003':
                    field3 = readIntField(parcel, header);
                    break;
                case '\u0004':
                    field4 = readIntField(parcel, header);
                    break;
                case '\u0005':
                    field5 = readLongField(parcel, header);
                    break;
                case '\u0006':
                    field6 = readIntField(parcel, header);
                    break;
                default:
                    skipField(parcel, header);
                    break;
            }
        }
        ensureAtEnd(parcel, end);
        return new SmsFilterClick(field2, field3, field4, field6, field5);
    }

    @Override
    public Object[] newArray(int size) {
        return new SmsFilterClick[size];
    }
}
