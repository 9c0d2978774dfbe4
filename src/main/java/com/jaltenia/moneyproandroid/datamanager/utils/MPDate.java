/*
 * Wraps java.util.Date with fluent helpers: each day-boundary, zone-shift and add method passes
 * this instant to the matching MPDateUtils function and wraps the result in a new MPDate, leaving
 * this object unchanged. It also renders instants as seconds since the epoch.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import java.util.Date;

public class MPDate extends Date {

    public MPDate(long date) {
        super(date);
    }
    public MPDate(Date date) {
        super(date.getTime());
    }

    /**
     * Milliseconds divided by 1000 as a double, so 1500 ms gives "1.5"; values of ten million
     * seconds or more print in exponent form, as Double.toString does.
     */
    public static String iosFormat(Date date) {
        return String.valueOf(date.getTime() / 1000.0d);
    }

    public MPDate toLocalTime() {
        Date date = MPDateUtils.toLocalTime(this);
        return new MPDate(date);
    }

    public MPDate toGlobalTime() {
        Date date = MPDateUtils.toGlobalTime(this);
        return new MPDate(date);
    }

    public MPDate startOfDay() {
        return new MPDate(MPDateUtils.startOfDay(this));
    }

    public MPDate startOfGlobalDay() {
        return new MPDate(MPDateUtils.startOfGlobalDay(this));
    }

    public MPDate endOfDay() {
        return new MPDate(MPDateUtils.endOfDay(this));
    }

    public MPDate endOfGlobalDay() {
        return new MPDate(MPDateUtils.endOfGlobalDay(this));
    }

    public MPDate startOfNextDay() {
        return new MPDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(this, 1)));
    }

    public MPDate byAddingDays(int days) {
        return new MPDate(MPDateUtils.getDateByAddingDays(this, days));
    }

    /**
     * The argument is added as milliseconds.
     */
    public MPDate byAddingTimeInterval(int timeInterval) {
        return new MPDate(MPDateUtils.getDateByAddingTime(this, timeInterval));
    }

    /**
     * On equal times the argument wins and comes back as a new MPDate copy.
     */
    public MPDate laterDate(Date date) {
        if (getTime() > date.getTime()) {
            return this;
        }
        return new MPDate(date);
    }

    public MPDate earlierDate(Date date) {
        if (getTime() < date.getTime()) {
            return this;
        }
        return new MPDate(date);
    }

    public String toIosFormat() {
        return String.valueOf(getTime() / 1000.0d);
    }

    public Date date() {
        return new Date(getTime());
    }
}
