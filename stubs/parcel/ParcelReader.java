/*
 * Reads safe-parcel fields from an Android Parcel. Bad headers and overreads raise
 * BadParcelableException here, while Play services' own SafeParcelReader throws its
 * SafeParcelReader.ParseException.
 */
package parcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' safe-parcel reader. Each field starts with an int header: the low
 * 16 bits are the field id, the high 16 bits its size (0xFFFF: the size follows as an int).
 * An object starts with a header of id 0x4F45 whose size covers its fields.
 */
public final class ParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    public static int readSize(int header, Parcel parcel) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void ensureAtEnd(int end, Parcel parcel) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static void skipUnknownField(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static void expectSize(int header, Parcel parcel, int expected) {
        int size = readSize(header, parcel);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readInt(int header, Parcel parcel) {
        expectSize(header, parcel, 4);
        return parcel.readInt();
    }

    /**
     * Accepts any nonzero size and then reads one int. Play services' reader also fails unless the
     * size is exactly 4, which is the check readInt gets through expectSize.
     */
    public static Integer readIntegerObject(int header, Parcel parcel) {
        if (readSize(header, parcel) == 0) {
            return null;
        }
        return parcel.readInt();
    }

    public static long readLong(int header, Parcel parcel) {
        expectSize(header, parcel, 8);
        return parcel.readLong();
    }

    public static float readFloat(int header, Parcel parcel) {
        expectSize(header, parcel, 4);
        return parcel.readFloat();
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        expectSize(header, parcel, 4);
        return parcel.readInt() != 0;
    }

    public static String createString(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder readIBinder(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return binder;
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return bundle;
    }

    public static Object createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Object[] createTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] values = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return values;
    }

    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList values = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return values;
    }

    public static ArrayList<String> createStringList(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> values = parcel.createStringArrayList();
        parcel.setDataPosition(position + size);
        return values;
    }
}
