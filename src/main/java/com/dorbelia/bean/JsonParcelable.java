// The app's beans that travel in an Intent: each is written to the Parcel as its Gson JSON, nested
// objects (the user, the inquiry, the comments) included.
package com.dorbelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), type); }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) { return (T[]) Array.newInstance(type, size); }
        };
    }
}
