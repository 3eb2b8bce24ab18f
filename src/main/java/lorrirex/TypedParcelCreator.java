package lorrirex;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.zzp;
import com.google.android.gms.common.zzr;
import com.google.android.gms.common.zzt;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzal;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import parcel.ParcelReader;

import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.TimeTable;
import org.calrera.WaitingTimeResults;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;

/**
 * Parcelable.Creator shared by several types; typeId selects the type that is read.
 */
public final class TypedParcelCreator implements android.os.Parcelable.Creator {

    public final int typeId;

    public TypedParcelCreator(final int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int type = this.typeId;
        if (type == 0) {
            int end = ParcelReader.validateObjectHeader(parcel);
            Status status = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char)header != '\u0001') {
                    ParcelReader.skipUnknownField(header, parcel);
                } else {
                    status = (Status)ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new zzl(status);
        }
        if (type == 1) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int granularity = 0;
            long maxUpdateAge = Long.MAX_VALUE;
            boolean bypass = false;
            zze identity = null;
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                final char fieldId = (char)header;
                if (fieldId != '\u0001') {
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0005') {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                identity = (zze)ParcelReader.createParcelable(parcel, header, zze.CREATOR);
                            }
                        } else {
                            bypass = ParcelReader.readBoolean(header, parcel);
                        }
                    } else {
                        granularity = ParcelReader.readInt(header, parcel);
                    }
                } else {
                    maxUpdateAge = ParcelReader.readLong(header, parcel);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new LastLocationRequest(maxUpdateAge, granularity, bypass, identity);
        } else {
            if (type == 2) {
                int end = ParcelReader.validateObjectHeader(parcel);
                int cellStatus = 1;
                int wifiStatus = 1;
                int availabilityCode = 1000;
                zzal[] statuses = null;
                long elapsedTime = 0L;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case 6: {
                            ParcelReader.readBoolean(header, parcel);
                            continue;
                        }
                        case 5: {
                            statuses = (zzal[])ParcelReader.createTypedArray(parcel, header, zzal.CREATOR);
                            continue;
                        }
                        case 4: {
                            availabilityCode = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 3: {
                            elapsedTime = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 2: {
                            wifiStatus = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 1: {
                            cellStatus = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        default: {
                            ParcelReader.skipUnknownField(header, parcel);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new LocationAvailability(availabilityCode, cellStatus, wifiStatus, elapsedTime, statuses);
            }
            if (type == 3) {
                int end = ParcelReader.validateObjectHeader(parcel);
                int priority = 102;
                long interval = 3600000L;
                long minUpdateInterval = 600000L;
                long maxUpdateDelay = 0L;
                long duration = Long.MAX_VALUE;
                int maxUpdates = Integer.MAX_VALUE;
                float minUpdateDistance = 0.0f;
                boolean waitForAccurateLocation = false;
                long expirationTime = Long.MAX_VALUE;
                long maxUpdateAge = -1L;
                int granularity = 0;
                int throttleBehavior = 0;
                boolean bypass = false;
                WorkSource workSource = new WorkSource();
                zze identity = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case 17: {
                            identity = (zze)ParcelReader.createParcelable(parcel, header, zze.CREATOR);
                            continue;
                        }
                        case 16: {
                            workSource = (WorkSource)ParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            continue;
                        }
                        case 15: {
                            bypass = ParcelReader.readBoolean(header, parcel);
                            continue;
                        }
                        case 13: {
                            throttleBehavior = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 12: {
                            granularity = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 11: {
                            maxUpdateAge = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 10: {
                            expirationTime = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 9: {
                            waitForAccurateLocation = ParcelReader.readBoolean(header, parcel);
                            continue;
                        }
                        case 8: {
                            maxUpdateDelay = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 7: {
                            minUpdateDistance = ParcelReader.readFloat(header, parcel);
                            continue;
                        }
                        case 6: {
                            maxUpdates = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 5: {
                            duration = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 3: {
                            minUpdateInterval = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 2: {
                            interval = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 1: {
                            priority = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        default: {
                            ParcelReader.skipUnknownField(header, parcel);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new LocationRequest(priority, interval, minUpdateInterval, maxUpdateDelay, duration, expirationTime, maxUpdates, minUpdateDistance, waitForAccurateLocation, maxUpdateAge, granularity, throttleBehavior, bypass, workSource, identity);
            }
            if (type == 4) {
                int end = ParcelReader.validateObjectHeader(parcel);
                List locations = LocationResult.y;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        locations = ParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new LocationResult(locations);
            }
            if (type == 5) {
                int end = ParcelReader.validateObjectHeader(parcel);
                long elapsedTime = -1L;
                long batchedTime = -1L;
                int wifiStatus = 1;
                int cellStatus = 1;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipUnknownField(header, parcel);
                                } else {
                                    batchedTime = ParcelReader.readLong(header, parcel);
                                }
                            } else {
                                elapsedTime = ParcelReader.readLong(header, parcel);
                            }
                        } else {
                            wifiStatus = ParcelReader.readInt(header, parcel);
                        }
                    } else {
                        cellStatus = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new zzal(cellStatus, wifiStatus, elapsedTime, batchedTime);
            }
            if (type == 6) {
                int end = ParcelReader.validateObjectHeader(parcel);
                long maxUpdateAge = Long.MAX_VALUE;
                long duration = Long.MAX_VALUE;
                boolean bypass = false;
                int granularity = 0;
                int priority = 102;
                int throttleBehavior = 0;
                WorkSource workSource = new WorkSource();
                zze identity = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case 9: {
                            identity = (zze)ParcelReader.createParcelable(parcel, header, zze.CREATOR);
                            continue;
                        }
                        case 7: {
                            throttleBehavior = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 6: {
                            workSource = (WorkSource)ParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                            continue;
                        }
                        case 5: {
                            bypass = ParcelReader.readBoolean(header, parcel);
                            continue;
                        }
                        case 4: {
                            duration = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        case 3: {
                            priority = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 2: {
                            granularity = ParcelReader.readInt(header, parcel);
                            continue;
                        }
                        case 1: {
                            maxUpdateAge = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        default: {
                            ParcelReader.skipUnknownField(header, parcel);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new CurrentLocationRequest(maxUpdateAge, granularity, priority, duration, bypass, throttleBehavior, workSource, identity);
            }
            if (type == 7) {
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            }
            if (type != 8) {
                if (type == 9) {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int scope = 0;
                    String id = null;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        final char fieldId = (char)header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                scope = ParcelReader.readInt(header, parcel);
                            }
                        } else {
                            id = ParcelReader.createString(header, parcel);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new zzc(id, scope);
                }
                if (type == 10) {
                    final int end = ParcelReader.validateObjectHeader(parcel);
                    Intent intent = null;
                    int versionCode = 0;
                    int resultCode = 0;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        final char fieldId = (char)header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    ParcelReader.skipUnknownField(header, parcel);
                                } else {
                                    intent = (Intent)ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                                }
                            } else {
                                resultCode = ParcelReader.readInt(header, parcel);
                            }
                        } else {
                            versionCode = ParcelReader.readInt(header, parcel);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new zaa(versionCode, resultCode, intent);
                }
                if (type == 11) {
                    final int end = ParcelReader.validateObjectHeader(parcel);
                    ArrayList scopes = null;
                    String token = null;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        final char fieldId = (char)header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                token = ParcelReader.createString(header, parcel);
                            }
                        } else {
                            scopes = ParcelReader.createStringList(header, parcel);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new zag(token, scopes);
                }
                if (type == 12) {
                    final int end = ParcelReader.validateObjectHeader(parcel);
                    zat request = null;
                    int versionCode = 0;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        final char fieldId = (char)header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                request = (zat)ParcelReader.createParcelable(parcel, header, zat.CREATOR);
                            }
                        } else {
                            versionCode = ParcelReader.readInt(header, parcel);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new zai(versionCode, request);
                }
                if (type == 13) {
                    final int end = ParcelReader.validateObjectHeader(parcel);
                    ConnectionResult connectionResult = null;
                    zav response = null;
                    int versionCode = 0;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        final char fieldId = (char)header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    ParcelReader.skipUnknownField(header, parcel);
                                } else {
                                    response = (zav)ParcelReader.createParcelable(parcel, header, zav.CREATOR);
                                }
                            } else {
                                connectionResult = (ConnectionResult)ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                            }
                        } else {
                            versionCode = ParcelReader.readInt(header, parcel);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new zak(versionCode, connectionResult, response);
                }
                if (type == 14) {
                    final int end = ParcelReader.validateObjectHeader(parcel);
                    String id = null;
                    String idToken = null;
                    String email = null;
                    String displayName = null;
                    Uri photoUrl = null;
                    String serverAuthCode = null;
                    String obfuscatedIdentifier = null;
                    ArrayList grantedScopes = null;
                    String givenName = null;
                    String familyName = null;
                    long expirationTime = 0L;
                    int versionCode = 0;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        switch ((char) header) {
                            case 12: {
                                familyName = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 11: {
                                givenName = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 10: {
                                grantedScopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                                continue;
                            }
                            case 9: {
                                obfuscatedIdentifier = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 8: {
                                expirationTime = ParcelReader.readLong(header, parcel);
                                continue;
                            }
                            case 7: {
                                serverAuthCode = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 6: {
                                photoUrl = (Uri)ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                                continue;
                            }
                            case 5: {
                                displayName = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 4: {
                                email = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 3: {
                                idToken = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 2: {
                                id = ParcelReader.createString(header, parcel);
                                continue;
                            }
                            case 1: {
                                versionCode = ParcelReader.readInt(header, parcel);
                                continue;
                            }
                            default: {
                                ParcelReader.skipUnknownField(header, parcel);
                                continue;
                            }
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
                }
                if (type == 15) {
                    return new StopID(parcel);
                }
                if (type == 16) {
                    StopListManager$StopItem item = new StopListManager$StopItem(0);
                    item.code = "";
                    item.latitude = 0.0;
                    item.longitude = 0.0;
                    item.active = false;
                    item.direction = "";
                    item.locality = "";
                    item.suburb = "";
                    item.postcode = "";

                    item.stopId = (StopID)parcel.readParcelable(StopID.class.getClassLoader());
                    item.customName = parcel.readString();
                    item.name = parcel.readString();
                    item.latitude = parcel.readDouble();
                    item.longitude = parcel.readDouble();
                    item.active = (parcel.readByte() != 0);
                    item.direction = parcel.readString();
                    item.locality = parcel.readString();
                    item.suburb = parcel.readString();
                    item.postcode = parcel.readString();
                    return item;
                }
                if (type == 17) {
                    final TimeTable timeTable = new TimeTable();
                    timeTable.timesByDay = new TreeMap<>();
                    final long time = parcel.readLong();
                    Date date;
                    // -1 marks a missing date
                    if (time == -1) {
                        date = null;
                    } else {
                        date = new Date(time);
                    }
                    timeTable.date = date;
                    timeTable.stopId = (StopID)parcel.readParcelable(StopID.class.getClassLoader());
                    timeTable.timesByDay = (TreeMap)parcel.readSerializable();
                    timeTable.routeId = parcel.readString();
                    return timeTable;
                }
                if (type == 18) {
                    final WaitingTimeResults results = new WaitingTimeResults();
                    results.arrivalsList = new ArrayList();
                    results.source = "";
                    results.status = "";
                    results.updatedAt = 0L;
                    
                    results.arrivalsList = parcel.createTypedArrayList(WaitingTimeResults.Arrivals.CREATOR);
                    results.source = parcel.readString();
                    results.error = (RetrieverException)parcel.readSerializable();
                    results.status = parcel.readString();
                    results.extraArrivals = parcel.createTypedArrayList(StopID.CREATOR);
                    results.updatedAt = parcel.readLong();
                    return results;
                }
                if (type != 19) {
                    if (type == 20) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        long version = -1L;
                        int oldVersion = 0;
                        boolean supported = false;
                        String name = null;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            final char fieldId = (char)header;
                            if (fieldId != '\u0001') {
                                if (fieldId != '\u0002') {
                                    if (fieldId != '\u0003') {
                                        if (fieldId != '\u0004') {
                                            ParcelReader.skipUnknownField(header, parcel);
                                        } else {
                                            supported = ParcelReader.readBoolean(header, parcel);
                                        }
                                    } else {
                                        version = ParcelReader.readLong(header, parcel);
                                    }
                                } else {
                                    oldVersion = ParcelReader.readInt(header, parcel);
                                }
                            } else {
                                name = ParcelReader.createString(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new Feature(name, oldVersion, version, supported);
                    }
                    if (type == 21) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        boolean allowTestKeys = false;
                        boolean ignoreOverride = false;
                        boolean forbidTestKeys = false;
                        boolean isGoogleCertificate = false;
                        boolean isChimeraPackage = false;
                        IBinder binder = null;
                        String packageName = null;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            switch ((char) header) {
                                case 8: {
                                    isChimeraPackage = ParcelReader.readBoolean(header, parcel);
                                    continue;
                                }
                                case 6: {
                                    isGoogleCertificate = ParcelReader.readBoolean(header, parcel);
                                    continue;
                                }
                                case 5: {
                                    forbidTestKeys = ParcelReader.readBoolean(header, parcel);
                                    continue;
                                }
                                case 4: {
                                    binder = ParcelReader.readIBinder(header, parcel);
                                    continue;
                                }
                                case 3: {
                                    ignoreOverride = ParcelReader.readBoolean(header, parcel);
                                    continue;
                                }
                                case 2: {
                                    allowTestKeys = ParcelReader.readBoolean(header, parcel);
                                    continue;
                                }
                                case 1: {
                                    packageName = ParcelReader.createString(header, parcel);
                                    continue;
                                }
                                default: {
                                    ParcelReader.skipUnknownField(header, parcel);
                                    continue;
                                }
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new zzp(packageName, allowTestKeys, ignoreOverride, binder, forbidTestKeys, isGoogleCertificate, isChimeraPackage);
                    }
                    if (type == 22) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        int firstPartyStatus = 0;
                        int statusValue = 0;
                        long elapsedTime = -1L;
                        boolean allowed = false;
                        String errorMessage = null;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            final char fieldId = (char)header;
                            if (fieldId != '\u0001') {
                                if (fieldId != '\u0002') {
                                    if (fieldId != '\u0003') {
                                        if (fieldId != '\u0004') {
                                            if (fieldId != '\u0005') {
                                                ParcelReader.skipUnknownField(header, parcel);
                                            } else {
                                                elapsedTime = ParcelReader.readLong(header, parcel);
                                            }
                                        } else {
                                            firstPartyStatus = ParcelReader.readInt(header, parcel);
                                        }
                                    } else {
                                        statusValue = ParcelReader.readInt(header, parcel);
                                    }
                                } else {
                                    errorMessage = ParcelReader.createString(header, parcel);
                                }
                            } else {
                                allowed = ParcelReader.readBoolean(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new zzr(allowed, errorMessage, statusValue, firstPartyStatus, elapsedTime);
                    }
                    if (type == 23) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        boolean allowTestKeys = false;
                        boolean ignoreOverride = false;
                        IBinder binder = null;
                        String packageName = null;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            final char fieldId = (char)header;
                            if (fieldId != '\u0001') {
                                if (fieldId != '\u0002') {
                                    if (fieldId != '\u0003') {
                                        if (fieldId != '\u0004') {
                                            ParcelReader.skipUnknownField(header, parcel);
                                        } else {
                                            ignoreOverride = ParcelReader.readBoolean(header, parcel);
                                        }
                                    } else {
                                        allowTestKeys = ParcelReader.readBoolean(header, parcel);
                                    }
                                } else {
                                    binder = ParcelReader.readIBinder(header, parcel);
                                }
                            } else {
                                packageName = ParcelReader.createString(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new zzt(packageName, binder, allowTestKeys, ignoreOverride);
                    }
                    if (type == 24) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        String scopeUri = null;
                        int versionCode = 0;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            final char fieldId = (char)header;
                            if (fieldId != '\u0001') {
                                if (fieldId != '\u0002') {
                                    ParcelReader.skipUnknownField(header, parcel);
                                } else {
                                    scopeUri = ParcelReader.createString(header, parcel);
                                }
                            } else {
                                versionCode = ParcelReader.readInt(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new Scope(versionCode, scopeUri);
                    }
                    if (type == 25) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        PendingIntent pendingIntent = null;
                        ConnectionResult connectionResult = null;
                        String statusMessage = null;
                        int statusCode = 0;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            final char fieldId = (char)header;
                            if (fieldId != '\u0001') {
                                if (fieldId != '\u0002') {
                                    if (fieldId != '\u0003') {
                                        if (fieldId != '\u0004') {
                                            ParcelReader.skipUnknownField(header, parcel);
                                        } else {
                                            connectionResult = (ConnectionResult)ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                                        }
                                    } else {
                                        pendingIntent = (PendingIntent)ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                                    }
                                } else {
                                    statusMessage = ParcelReader.createString(header, parcel);
                                }
                            } else {
                                statusCode = ParcelReader.readInt(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
                    }
                    if (type == 26) {
                        return BadgeState.State.CREATOR.createFromParcel(parcel);
                    }
                    if (type == 27) {
                        final int end = ParcelReader.validateObjectHeader(parcel);
                        Bundle bundle = null;
                        while (parcel.dataPosition() < end) {
                            final int header = parcel.readInt();
                            if ((char)header != '\u0002') {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                bundle = ParcelReader.createBundle(header, parcel);
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        return new RemoteMessage(bundle);
                    }
                    PlacesAutoCompleteAdapter$PlaceAutocomplete place = new PlacesAutoCompleteAdapter$PlaceAutocomplete();
                    place.fromCurrentLocation = false;

                    place.placeId = parcel.readString();
                    place.primaryText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                    place.secondaryText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                    place.fromCurrentLocation = (parcel.readByte() != 0);
                    place.latLng = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
                    place.distance = parcel.readDouble();

                    return place;
                }
                final int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent resolution = null;
                String message = null;
                Integer methodKey = null;
                int versionCode = 0;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final char fieldId = (char)header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        ParcelReader.skipUnknownField(header, parcel);
                                    } else {
                                        methodKey = ParcelReader.readIntegerObject(header, parcel);
                                    }
                                } else {
                                    message = ParcelReader.createString(header, parcel);
                                }
                            } else {
                                resolution = (PendingIntent)ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusCode = ParcelReader.readInt(header, parcel);
                        }
                    } else {
                        versionCode = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ConnectionResult(versionCode, statusCode, resolution, message, methodKey);
            }
            int end = ParcelReader.validateObjectHeader(parcel);
            String version = null;
            String packageName = null;
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                final char fieldId = (char)header;
                if (fieldId != '\u0001') {
                    if (fieldId != '\u0002') {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        packageName = ParcelReader.createString(header, parcel);
                    }
                } else {
                    version = ParcelReader.createString(header, parcel);
                }
            }
            ParcelReader.ensureAtEnd(end, parcel);
            return new zza(version, packageName);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.typeId) {
            default: {
                return new PlacesAutoCompleteAdapter$PlaceAutocomplete[size];
            }
            case 27: {
                return new RemoteMessage[size];
            }
            case 26: {
                return new BadgeState.State[size];
            }
            case 25: {
                return new Status[size];
            }
            case 24: {
                return new Scope[size];
            }
            case 23: {
                return new zzt[size];
            }
            case 22: {
                return new zzr[size];
            }
            case 21: {
                return new zzp[size];
            }
            case 20: {
                return new Feature[size];
            }
            case 19: {
                return new ConnectionResult[size];
            }
            case 18: {
                return new WaitingTimeResults[size];
            }
            case 17: {
                return new TimeTable[size];
            }
            case 16: {
                return new StopListManager$StopItem[size];
            }
            case 15: {
                return new StopID[size];
            }
            case 14: {
                return new GoogleSignInAccount[size];
            }
            case 13: {
                return new zak[size];
            }
            case 12: {
                return new zai[size];
            }
            case 11: {
                return new zag[size];
            }
            case 10: {
                return new zaa[size];
            }
            case 9: {
                return new zzc[size];
            }
            case 8: {
                return new zza[size];
            }
            case 7: {
                return new ParcelImpl[size];
            }
            case 6: {
                return new CurrentLocationRequest[size];
            }
            case 5: {
                return new zzal[size];
            }
            case 4: {
                return new LocationResult[size];
            }
            case 3: {
                return new LocationRequest[size];
            }
            case 2: {
                return new LocationAvailability[size];
            }
            case 1: {
                return new LastLocationRequest[size];
            }
            case 0: {
                return new zzl[size];
            }
        }
    }
}
