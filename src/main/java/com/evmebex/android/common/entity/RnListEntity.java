/*
 * Groups seven RnEntity entries for vip, collection, wallet, order, apply, authentication and grab
 * center into one Parcelable. writeToParcel and the Parcel constructor handle vip, myCollection,
 * myWallet, myOrder, applyGod and godAuthentication as nested parcelables in the same order,
 * resolving RnEntity through its own class loader. CREATOR is the hook Android calls to rebuild
 * the object.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RnListEntity implements Parcelable {

    private RnEntity vip;
    private RnEntity myCollection;
    private RnEntity myWallet;
    private RnEntity myOrder;
    private RnEntity applyGod;
    private RnEntity godAuthentication;
    private RnEntity grabCenter;

    public RnListEntity() {
    }

    /**
     * Each readParcelable consumes exactly one entry written by writeToParcel, so the read order
     * here must stay identical to the write order. Inserting a field on one side only would shift
     * every later value into the wrong field.
     */
    protected RnListEntity(Parcel in) {
        this.vip = in.readParcelable(RnEntity.class.getClassLoader());
        this.myCollection = in.readParcelable(RnEntity.class.getClassLoader());
        this.myWallet = in.readParcelable(RnEntity.class.getClassLoader());
        this.myOrder = in.readParcelable(RnEntity.class.getClassLoader());
        this.applyGod = in.readParcelable(RnEntity.class.getClassLoader());
        this.godAuthentication = in.readParcelable(RnEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written as a class name plus payload, or as a null marker, so any of these
        // fields may be null without breaking the reads that follow.
        dest.writeParcelable(this.vip, flags);
        dest.writeParcelable(this.myCollection, flags);
        dest.writeParcelable(this.myWallet, flags);
        dest.writeParcelable(this.myOrder, flags);
        dest.writeParcelable(this.applyGod, flags);
        dest.writeParcelable(this.godAuthentication, flags);
    }

    public static final Creator<RnListEntity> CREATOR = new Creator<RnListEntity>() {
        @Override
        public RnListEntity createFromParcel(Parcel source) {
            return new RnListEntity(source);
        }

        @Override
        public RnListEntity[] newArray(int size) {
            return new RnListEntity[size];
        }
    };

    public RnEntity getVip() {
        return vip;
    }

    public void setVip(RnEntity vip) {
        this.vip = vip;
    }

    public RnEntity getMyCollection() {
        return myCollection;
    }

    public void setMyCollection(RnEntity myCollection) {
        this.myCollection = myCollection;
    }

    public RnEntity getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(RnEntity myWallet) {
        this.myWallet = myWallet;
    }

    public RnEntity getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(RnEntity myOrder) {
        this.myOrder = myOrder;
    }

    public RnEntity getApplyGod() {
        return applyGod;
    }

    public void setApplyGod(RnEntity applyGod) {
        this.applyGod = applyGod;
    }

    public RnEntity getGodAuthentication() {
        return godAuthentication;
    }

    public void setGodAuthentication(RnEntity godAuthentication) {
        this.godAuthentication = godAuthentication;
    }

    public RnEntity getGrabCenter() {
        return grabCenter;
    }

    public void setGrabCenter(RnEntity grabCenter) {
        this.grabCenter = grabCenter;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
