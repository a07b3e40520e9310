/*
 * Holds one calendar day as a string with a flag for whether it is signed up, and implements
 * Parcelable so it can be passed in an Intent or Bundle.
 */
package com.zalsatec.module.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CalenderDayBean implements Parcelable {
    private String day;
    private boolean signUpStatue;


    public CalenderDayBean() {
    }

    public CalenderDayBean(String day, boolean signUpStatue) {
        this.day = day;
        this.signUpStatue = signUpStatue;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, the day string first and then the
     * flag as a byte where any nonzero value means true.
     */
    protected CalenderDayBean(Parcel in) {
        day = in.readString();
        signUpStatue = in.readByte() != 0;
    }

    public static final Creator<CalenderDayBean> CREATOR = new Creator<CalenderDayBean>() {
        @Override
        public CalenderDayBean createFromParcel(Parcel in) {
            return new CalenderDayBean(in);
        }

        @Override
        public CalenderDayBean[] newArray(int size) {
            return new CalenderDayBean[size];
        }
    };

    public String getDay() {
        return day;
    }

    public void setDay(String day) {

        this.day = day;
    }

    public boolean isSignUpStatue() {

        return signUpStatue;
    }

    public void setSignUpStatue(boolean signUpStatue) {
        this.signUpStatue = signUpStatue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        // Stores the flag as a single byte, 1 for true and 0 for false, matching the readByte in
        // the parcel constructor.
        dest.writeByte((byte) (signUpStatue ? 1 : 0));
    }
}
