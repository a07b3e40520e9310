/*
 * Pairs a day string with an int selected marker; unlike CalenderDayBean it is not Parcelable and
 * its flag is an int rather than a boolean.
 */
package com.zalsatec.module.me.bean;

public class SignInDayBean {
    private String day ;
    private int  selected;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
