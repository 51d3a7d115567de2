/*
 * Carries the result of a password check: the user record, a password, two tokens, and the same
 * bind/register account fields used by BindRegisterEntity, plus login_type, first and split
 * strings. Callers fill it through the setters and read it back through the getters. Only
 * userinfo, password, token and access_token take part in the Parcelable form. The other string
 * fields are therefore null on a copy rebuilt by CREATOR.
 */
package com.evmebex.android.relogins.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class ValidatePasswordResultEntity implements Parcelable {
    /**
     * UserInfoBean is written as a nested Parcelable, so it must implement Parcelable itself for
     * writeToParcel to work.
     */
    private UserInfoBean userinfo;
    private String password;
    private String token;
    private String access_token;

    /**
     * These nine fields mirror BindRegisterEntity by name; each is a plain String with no checks
     * in its setter.
     */
    private String register_user_password;
    private String register_user_unique_phone;
    private String use_type;
    private String bind_user_unique_phone;
    private String register_user_id;
    private String bind_user_username;
    private String register_user_username;
    private String bind_user_id;
    private String bind_user_password;
    /**
     * Unlike login_type in ValidatePhoneResultEntity, this one is a String.
     */
    private String login_type;
    private String first;
    private String split;

    /**
     * Public no-argument constructor; every field starts as null until a setter fills it.
     */
    public ValidatePasswordResultEntity() {
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRegister_user_password() {
        return register_user_password;
    }

    public void setRegister_user_password(String register_user_password) {
        this.register_user_password = register_user_password;
    }

    public String getRegister_user_unique_phone() {
        return register_user_unique_phone;
    }

    public void setRegister_user_unique_phone(String register_user_unique_phone) {
        this.register_user_unique_phone = register_user_unique_phone;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getBind_user_unique_phone() {
        return bind_user_unique_phone;
    }

    public void setBind_user_unique_phone(String bind_user_unique_phone) {
        this.bind_user_unique_phone = bind_user_unique_phone;
    }

    public String getRegister_user_id() {
        return register_user_id;
    }

    public void setRegister_user_id(String register_user_id) {
        this.register_user_id = register_user_id;
    }

    public String getBind_user_username() {
        return bind_user_username;
    }

    public void setBind_user_username(String bind_user_username) {
        this.bind_user_username = bind_user_username;
    }

    public String getRegister_user_username() {
        return register_user_username;
    }

    public void setRegister_user_username(String register_user_username) {
        this.register_user_username = register_user_username;
    }

    public String getBind_user_id() {
        return bind_user_id;
    }

    public void setBind_user_id(String bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public String getBind_user_password() {
        return bind_user_password;
    }

    public void setBind_user_password(String bind_user_password) {
        this.bind_user_password = bind_user_password;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    /**
     * Includes the password and both tokens in clear text, so anything that logs this string logs
     * those values too.
     */
    @Override
    public String toString() {
        return "ValidatePasswordResultEntity{" +
                "password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", access_token=" + access_token +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is userinfo, password, token, access_token in that order, and the
        // Parcel constructor must read them back in the same order.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.password);
        dest.writeString(this.token);
        dest.writeString(this.access_token);
    }

    protected ValidatePasswordResultEntity(Parcel in) {
        // Passes UserInfoBean's class loader so the nested object can be found when the parcel is
        // read in another process.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.password = in.readString();
        this.token = in.readString();
        this.access_token = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances; it calls the protected constructor,
     * so only the four parcelled fields are restored.
     */
    public static final Parcelable.Creator<ValidatePasswordResultEntity> CREATOR = new Parcelable.Creator<ValidatePasswordResultEntity>() {
        @Override
        public ValidatePasswordResultEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public ValidatePasswordResultEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        public ValidatePasswordResultEntity readEntity(Parcel source) {
            return new ValidatePasswordResultEntity(source);
        }

        public ValidatePasswordResultEntity[] newEntityArray(int size) {
            return new ValidatePasswordResultEntity[size];
        }
    };
}
