/*
 * Holds one chart series of double values with a display name, a color and the index where future
 * values start.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MPChartData {

    public List<Double> values;
    public String balanceName;
    public int color = -1;
    public int startFuture = -1;

    public MPChartData(){
        values = new ArrayList<>();
    }

    MPChartData(ArrayList<Double> values) {
        this.values = values;
    }

    /**
     * Shares the source's list object rather than copying it; balanceName and color keep their
     * defaults.
     */
    public MPChartData(MPChartData chartData){
        this.values = chartData.values;
        this.startFuture = chartData.startFuture;
    }

    public MPChartData(Double[] values){
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove throws.
        this.values = Arrays.asList(values);
    }

    /**
     * Stores today's day offset from date when it indexes into values, else -1: 3 days over 10
     * values gives 3, 12 days gives -1.
     */
    void calcStartFuture(Date date){
        int daysCount = MPDateUtils.daysCountBetweenDates(date, new Date(System.currentTimeMillis()));

        if (daysCount < values.size()){
            startFuture = daysCount;
        } else {
            startFuture = -1;
        }
    }
}
