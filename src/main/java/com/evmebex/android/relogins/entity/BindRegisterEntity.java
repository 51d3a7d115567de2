/*
 * Holds the two accounts involved in binding a phone to an existing account or registering a new
 * one: a type string plus the id, phone, username and password of a "bind" user and a "register"
 * user. Every field is a String. Instances cross component boundaries as a Parcelable:
 * writeToParcel flattens the nine fields, and CREATOR rebuilds them through the protected Parcel
 * constructor, which reads them back in the same sequence.
 */
package com.evmebex.android.relogins.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindRegisterEntity implements Parcelable {
    /**
     * Private, so code outside this package and its subclasses cannot create an empty instance; it
     * gets one from CREATOR instead.
     */
    private BindRegisterEntity() {
    }

    private String use_type;
    private String bind_user_id;
    private String bind_user_unique_phone;
    private String register_user_id;
    private String register_user_unique_phone;
    private String bind_user_username;
    private String register_user_username;
    private String bind_user_password;
    private String register_user_password;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with
     * register_user_password and ending with bind_user_password. Parcel values carry no names, so
     * reordering either side without the other would put, for example, a phone number into
     * use_type.
     */
    protected BindRegisterEntity(Parcel in) {
        this.register_user_password = in.readString();
        this.register_user_unique_phone = in.readString();
        this.use_type = in.readString();
        this.bind_user_unique_phone = in.readString();
        this.register_user_id = in.readString();
        this.bind_user_username = in.readString();
        this.register_user_username = in.readString();
        this.bind_user_id = in.readString();
        this.bind_user_password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format; it must stay in step with the Parcel constructor
        // above.
        dest.writeString(this.register_user_password);
        dest.writeString(this.register_user_unique_phone);
        dest.writeString(this.use_type);
        dest.writeString(this.bind_user_unique_phone);
        dest.writeString(this.register_user_id);
        dest.writeString(this.bind_user_username);
        dest.writeString(this.register_user_username);
        dest.writeString(this.bind_user_id);
        dest.writeString(this.bind_user_password);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }


    public void setRegister_user_password(String register_user_password) {
        this.register_user_password = register_user_password;
    }

    public void setRegister_user_unique_phone(String register_user_unique_phone) {
        this.register_user_unique_phone = register_user_unique_phone;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public void setBind_user_unique_phone(String bind_user_unique_phone) {
        this.bind_user_unique_phone = bind_user_unique_phone;
    }

    public void setRegister_user_id(String register_user_id) {
        this.register_user_id = register_user_id;
    }

    public void setBind_user_username(String bind_user_username) {
        this.bind_user_username = bind_user_username;
    }

    public void setRegister_user_username(String register_user_username) {
        this.register_user_username = register_user_username;
    }

    public void setBind_user_id(String bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public void setBind_user_password(String bind_user_password) {
        this.bind_user_password = bind_user_password;
    }


    public String getRegister_user_password() {
        return register_user_password;
    }

    public String getRegister_user_unique_phone() {
        return register_user_unique_phone;
    }

    public String getUse_type() {
        return use_type;
    }

    public String getBind_user_unique_phone() {
        return bind_user_unique_phone;
    }

    public String getRegister_user_id() {
        return register_user_id;
    }

    public String getBind_user_username() {
        return bind_user_username;
    }

    public String getRegister_user_username() {
        return register_user_username;
    }

    public String getBind_user_id() {
        return bind_user_id;
    }

    public String getBind_user_password() {
        return bind_user_password;
    }



    /**
     * Android looks up this static field by name when it unmarshals the type, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BindRegisterEntity> CREATOR = new Parcelable.Creator<BindRegisterEntity>() {
        @Override
        public BindRegisterEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public BindRegisterEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        // Both interface methods delegate to these helpers; readEntity calls the Parcel
        // constructor, which is only reachable from inside the class or package.
        public BindRegisterEntity readEntity(Parcel source) {
            return new BindRegisterEntity(source);
        }

        public BindRegisterEntity[] newEntityArray(int size) {
            return new BindRegisterEntity[size];
        }
    };
}
