// Stand-in for the classroom SDK's class config: the sign that admits the user to a class.
package com.tencent.tcic;

import android.os.Parcel;
import android.os.Parcelable;

public class TCICClassConfig implements Parcelable {
    private final String sign;

    private TCICClassConfig(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sign);
    }

    public static final Creator<TCICClassConfig> CREATOR = new Creator<TCICClassConfig>() {
        @Override
        public TCICClassConfig createFromParcel(Parcel in) {
            return new TCICClassConfig(in.readString());
        }

        @Override
        public TCICClassConfig[] newArray(int size) {
            return new TCICClassConfig[size];
        }
    };

    public static class Builder {
        private String sign;

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public TCICClassConfig build() {
            return new TCICClassConfig(sign);
        }
    }
}
