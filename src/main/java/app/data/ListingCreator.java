package app.data;

import static parcels.ParcelReader.ensureAtEnd;
import static parcels.ParcelReader.readByteArrayField;
import static parcels.ParcelReader.readIntField;
import static parcels.ParcelReader.readObjectHeader;
import static parcels.ParcelReader.readParcelableField;
import static parcels.ParcelReader.readStringField;
import static parcels.ParcelReader.readTypedArrayField;
import static parcels.ParcelReader.skipField;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ListingCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = readObjectHeader(parcel);
        int field1 = 0;
        int field6 = 0;
        String field2 = null;
        String field3 = null;
        byte[] field4 = null;
        Point[] field5 = null;
        ListingDetail field7 = null;
        ListingExtra field8 = null;
        ListingInfo field9 = null;
        ListingSpec field10 = null;
        ListingSummary field11 = null;
        ListingProfile field12 = null;
        ListingContent field13 = null;
        ListingPayload field14 = null;
        ListingMetadata field15 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    field1 = readIntField(parcel, header);
                    break;
                case '\u0002':
                    field2 = readStringField(parcel, header);
                    break;
                case '\u0003':
                    field3 = readStringField(parcel, header);
                    break;
                case '\u0004':
                    field4 = readByteArrayField(parcel, header);
                    break;
                case '\u0005':
                    field5 = readTypedArrayField(parcel, header, Point.CREATOR);
                    break;
                case '\u0006':
                    field6 = readIntField(parcel, header);
                    break;
                case '\u0007':
                    field7 = readParcelableField(parcel, header, ListingDetail.CREATOR);
                    break;
                case '\b':
                    field8 = readParcelableField(parcel, header, ListingExtra.CREATOR);
                    break;
                case '\t':
                    field9 = readParcelableField(parcel, header, ListingInfo.CREATOR);
                    break;
                case '\n':
                    field10 = readParcelableField(parcel, header, ListingSpec.CREATOR);
                    break;
                case '\u000b':
                    field11 = readParcelableField(parcel, header, ListingSummary.CREATOR);
                    break;
                case '\f':
                    field12 = readParcelableField(parcel, header, ListingProfile.CREATOR);
                    break;
                case '\r':
                    field13 = readParcelableField(parcel, header, ListingContent.CREATOR);
                    break;
                case 14:
                    field14 = readParcelableField(parcel, header, ListingPayload.CREATOR);
                    break;
                case 15:
                    field15 = readParcelableField(parcel, header, ListingMetadata.CREATOR);
                    break;
                default:
                    skipField(parcel, header);
                    break;
            }
        }
        ensureAtEnd(parcel, end);
        return new Listing(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
    }

    @Override
    public Object[] newArray(int size) {
        return new Listing[size];
    }
}
