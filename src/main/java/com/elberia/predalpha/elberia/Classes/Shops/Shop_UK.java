/*
 * Extends ShopItem with a UK description that UKShopProvider fills, and appends that field after
 * the parent's parcel data.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.os.Parcel;

public class Shop_UK extends ShopItem{

    public String UKDescription;

    public Shop_UK() {
    }

    public Shop_UK(Parcel in) {
        super(in);
        UKDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        super.writeToParcel(dest,flags);
        dest.writeString(UKDescription);
    }

    /**
     * With this creator, a Shop_UK written through writeParcelable comes back as a Shop_UK and
     * keeps UKDescription.
     */
    public static final Creator<Shop_UK> CREATOR = new Creator<Shop_UK>() {

        @Override
        public Shop_UK createFromParcel(Parcel source) {
            return new Shop_UK(source);
        }

        @Override
        public Shop_UK[] newArray(int size) {
            return new Shop_UK[size];
        }
    };
}
