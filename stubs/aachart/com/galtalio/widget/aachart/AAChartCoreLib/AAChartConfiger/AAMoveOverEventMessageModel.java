// Stand-in for the AAChartCore chart library's AAMoveOverEventMessageModel. Nothing here renders a
// chart that a finger could move over, so no such message is ever made; the type is all callers need.
package com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger;

public class AAMoveOverEventMessageModel {
}
