/*
 * Describes a list entry with a name, a Classe value and a flag image path under the assets Flags
 * folder. ShopProviderItemDataAdapter shows these entries in a list, and they can be passed in a
 * Parcel.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopProviderItem implements Parcelable{

    static final  String AssetRootPath="assets://Flags/";

    public String Name;
    public String Classe;
    public String ImgSrc;

    public ShopProviderItem(String name,String classe,String imgsrc)
    {
        this.Name = name;
        this.Classe = classe;
        this.ImgSrc = AssetRootPath + imgsrc;
    }

    public ShopProviderItem(Parcel in)
    {
        Name = in.readString();
        Classe = in.readString();
        ImgSrc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Classe);
        dest.writeString(ImgSrc);
    }

    public static final Creator<ShopProviderItem> CREATOR = new Creator<ShopProviderItem>() {
        @Override
        public ShopProviderItem createFromParcel(Parcel source) {
            return new ShopProviderItem(source);
        }

        @Override
        public ShopProviderItem[] newArray(int size) {
            return new ShopProviderItem[size];
        }
    };
}
