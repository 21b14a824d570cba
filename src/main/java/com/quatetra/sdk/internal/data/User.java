/*
 * Account record with a mini user id and a login token, filled by Gson from user_id_mini and
 * token, and able to be written to and restored from a Parcel. The getters replace null with 0 and
 * "" so callers need no null checks, while the raw fields keep the null.
 */
package com.quatetra.sdk.internal.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>账号信息
 */
public class User implements Parcelable {

    @SerializedName("user_id_mini")
    public Integer userMiniId;

    /**
     * 登录token
     */
    public String token;

    public String getToken() {
        return token != null ? token : "";
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserMiniId() {
        return userMiniId != null ? userMiniId : 0;
    }

    public void setUserMiniId(Integer userMiniId) {
        this.userMiniId = userMiniId;
    }


    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User() {
    }

    /**
     * Reads in the same order that writeToParcel writes: a presence byte, then the id only when
     * that byte is nonzero, then the token. Changing the order on either side breaks the restore.
     */
    public User(Parcel in) {
        if (in.readByte() == 0) {
            userMiniId = null;
        } else {
            userMiniId = in.readInt();
        }
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte lets a null Integer survive the round trip, since writeInt cannot carry
        // null; for example, null writes only 0, and 42 writes 1 and then 42.
        if (userMiniId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userMiniId);
        }
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
