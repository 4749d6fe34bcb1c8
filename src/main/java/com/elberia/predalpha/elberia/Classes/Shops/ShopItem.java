/*
 * Holds one shop's address, contact details and coordinates so it can be drawn as a map cluster
 * marker, measured as an Android Location and passed between components in a Parcel. Providers
 * fill its public fields, ShopMethodAsync measures it through getLocation, and Shop_UK adds a
 * field and extends the parcel layout.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.elberia.predalpha.elberia.Classes.BasicGeoposition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class ShopItem implements ClusterItem,Parcelable{

    public String Name;
    public String Adress;
    public String ZipCode;
    public String City;
    public String Phone;
    public String Website;
    public String Description;
    public BasicGeoposition Coordinates;

    public ShopItem(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same place in both methods or every later value shifts.
     */
    public ShopItem(Parcel in)
    {
        Name = in.readString();
        Adress = in.readString();
        ZipCode = in.readString();
        City = in.readString();
        Phone = in.readString();
        Website = in.readString();
        Description = in.readString();
        Coordinates = in.readParcelable(BasicGeoposition.class.getClassLoader());
    }

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call from Coordinates, which must be set before the item
        // reaches a cluster manager.
        return new LatLng(Coordinates.Latitude,Coordinates.Longitude);
    }

    public Location getLocation()
    {
        // Name is used as the provider string of the Location, and a fresh object is built on each
        // call.
        Location l = new Location(Name);
        l.setLatitude(Coordinates.Latitude);
        l.setLongitude(Coordinates.Longitude);
        l.setAltitude(Coordinates.Altitude);
        return l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Adress);
        dest.writeString(ZipCode);
        dest.writeString(City);
        dest.writeString(Phone);
        dest.writeString(Website);
        dest.writeString(Description);
        dest.writeParcelable(Coordinates,flags);
    }

    public static final Parcelable.Creator<ShopItem> CREATOR = new Parcelable.Creator<ShopItem>() {
        @Override
        public ShopItem createFromParcel(Parcel source) {
            return new ShopItem(source);
        }

        @Override
        public ShopItem[] newArray(int size) {
            return new ShopItem[size];
        }
    };
}
