package com.ralvaza.ziraatmobil.component.piechart;

/**
 * One slice of a PieChart: its colour and its value. The slice's share of the circle is its value
 * over the sum of all values.
 */
public class PieSlice {
    private int color;
    private double value;

    public void setColor(int color) {
        this.color = color;
    }

    /** Takes a double so both the float and the double amounts of the widgets fit. */
    public void setValue(double value) {
        this.value = value;
    }

    int getColor() {
        return color;
    }

    double getValue() {
        return value;
    }
}
