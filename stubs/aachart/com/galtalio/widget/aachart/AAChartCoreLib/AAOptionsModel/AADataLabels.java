// Stand-in for the AAChartCore chart library's AADataLabels: a series' value labels, kept as given.
package com.galtalio.widget.aachart.AAChartCoreLib.AAOptionsModel;

public class AADataLabels {
    public Boolean enabled;
    public AAStyle style;

    public AADataLabels enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AADataLabels style(AAStyle style) {
        this.style = style;
        return this;
    }
}
