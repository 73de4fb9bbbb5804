// Stand-in for the AAChartCore chart library's AAChartModel: the settings of a chart, kept as given.
package com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger;

/**
 * With no constructor every field here starts null, whereas AAChartCore's AAChartModel constructor
 * fills in defaults, a line chart and a shown legend among them.
 */
public class AAChartModel {
    public String title;
    public String yAxisTitle;
    public Float borderRadius;
    public String[] categories;
    public String chartType;
    public String stacking;
    public Boolean legendEnabled;
    public Object[] colorsTheme;
    public Object[] series;

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel borderRadius(Float borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel stacking(String stacking) {
        this.stacking = stacking;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }
}
