/*
 * Carries a latitude, longitude and altitude as doubles that can be sent through a Parcel, for
 * example in an Intent extra or a Bundle. The Parcel constructor and writeToParcel must handle the
 * three fields in the same order: Altitude, then Latitude, then Longitude.
 */
package com.elberia.predalpha.elberia.Classes;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicGeoposition implements Parcelable {
        public double Latitude;
        public double Longitude;
        public double Altitude;

        public BasicGeoposition() {
        }

        public BasicGeoposition(Parcel in) {
            Altitude = in.readDouble();
            Latitude = in.readDouble();
            Longitude = in.readDouble();
        }

        public static final Creator<BasicGeoposition> CREATOR = new Creator<BasicGeoposition>() {
            @Override
            public BasicGeoposition createFromParcel(Parcel in) {
                return new BasicGeoposition(in);
            }

            @Override
            public BasicGeoposition[] newArray(int size) {
                return new BasicGeoposition[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because nothing here holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.Altitude);
            dest.writeDouble(this.Latitude);
            dest.writeDouble(this.Longitude);
        }
    }
