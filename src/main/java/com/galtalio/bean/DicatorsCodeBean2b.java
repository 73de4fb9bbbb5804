package com.galtalio.bean;

/**
 * Not a BaseBean. zzsyjx and sdsyjx arrive as quoted decimals such as "0.231" and stay Strings.
 */
public class DicatorsCodeBean2b {

//    {
//        "hyDm": "I",
//            "hyMc": "金融,资本市场服务",
//            "zzsyjx": "0.231",
//            "sdsyjx": "1.306"
//    }

    public String hyDm;
    public String hyMc;
    public String zzsyjx;
    public String sdsyjx;
}
