package com.galtalio.widget.aachart.AAChartCoreLib.AATools;

/// 渐变色填充方向
public enum  AALinearGradientDirection {
    /**
     * The four edge directions come first, then the four corners.
     */
    ToTop, /// 渐变方向朝上
    ToBottom, ///渐变方向朝下
    ToLeft,  ///渐变方向朝左
    ToRight, ///渐变方向朝右
    ToTopLeft, ///渐变方向朝左上角
    ToTopRight,  ///渐变方向朝右上角
    ToBottomLeft, ///渐变方向朝左下角
    ToBottomRight, ///渐变方向朝右下角
}
