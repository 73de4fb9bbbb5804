// Stand-in for the AAChartCore chart library's AAStyle: a text style, kept as given.
package com.galtalio.widget.aachart.AAChartCoreLib.AAOptionsModel;

public class AAStyle {
    public String color;
    public Float fontSize;
    public String fontWeight;

    public AAStyle color(String color) {
        this.color = color;
        return this;
    }

    public AAStyle fontSize(Float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public AAStyle fontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
        return this;
    }
}
