// Stand-in for the AAChartCore chart library's AASeriesElement: one series of a chart, kept as given.
package com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger;

import com.galtalio.widget.aachart.AAChartCoreLib.AAOptionsModel.AADataLabels;

public class AASeriesElement {
    public String color;
    public String name;
    public String type;
    public Object[] data;
    public AADataLabels dataLabels;

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement type(String type) {
        this.type = type;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }
}
