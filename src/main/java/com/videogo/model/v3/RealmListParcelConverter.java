package com.videogo.model.v3;

import android.os.Parcel;

import org.parceler.Parcels;
import org.parceler.converter.CollectionParcelConverter;

import io.realm.RealmList;

/**
 * Writes a RealmList of Parceler models into a Parcel, each item wrapped by its generated
 * Parcelable, and reads it back as an unmanaged RealmList.
 */
public abstract class RealmListParcelConverter<T> extends CollectionParcelConverter<T, RealmList<T>> {

    @Override
    public void itemToParcel(T item, Parcel parcel) {
        parcel.writeParcelable(Parcels.wrap(item), 0);
    }

    @Override
    public T itemFromParcel(Parcel parcel) {
        return Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
    }

    @Override
    public RealmList<T> createCollection() {
        return new RealmList<>();
    }
}
