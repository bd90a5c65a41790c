package com.google.android.gms.location.places.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Google Play services' Parcelable Place. */
public final class PlaceEntity implements Place, Parcelable {
    private final String id, name, address, phoneNumber;
    private final Uri websiteUri;
    private final LatLng latLng;
    private final LatLngBounds viewport;
    private final float rating;

    public PlaceEntity(String id, String name, String address, String phoneNumber, Uri websiteUri,
                       LatLng latLng, LatLngBounds viewport, float rating) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.websiteUri = websiteUri;
        this.latLng = latLng;
        this.viewport = viewport;
        this.rating = rating;
    }

    public static final Parcelable.Creator<PlaceEntity> CREATOR = new Parcelable.Creator<PlaceEntity>() {
        @Override
        public PlaceEntity createFromParcel(Parcel in) {
            return new PlaceEntity(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.<Uri>readParcelable(Uri.class.getClassLoader()),
                    new LatLng(in.readDouble(), in.readDouble()),
                    new LatLngBounds(new LatLng(in.readDouble(), in.readDouble()),
                            new LatLng(in.readDouble(), in.readDouble())),
                    in.readFloat());
        }

        @Override
        public PlaceEntity[] newArray(int size) {
            return new PlaceEntity[size];
        }
    };

    /**
     * Writes the fields in a plain fixed order that only this class's CREATOR reads back, not the
     * real class's tagged safe-parcel layout, so parcels from the real library do not read here.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(address);
        out.writeString(phoneNumber);
        out.writeParcelable(websiteUri, flags);
        out.writeDouble(latLng.latitude);
        out.writeDouble(latLng.longitude);
        out.writeDouble(viewport.southwest.latitude);
        out.writeDouble(viewport.southwest.longitude);
        out.writeDouble(viewport.northeast.latitude);
        out.writeDouble(viewport.northeast.longitude);
        out.writeFloat(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public CharSequence getAddress() {
        return address;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public Uri getWebsiteUri() {
        return websiteUri;
    }

    @Override
    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public float getRating() {
        return rating;
    }
}
