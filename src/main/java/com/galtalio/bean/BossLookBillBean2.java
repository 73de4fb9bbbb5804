package com.galtalio.bean;

/**
 * This is not a BaseBean. Every figure is a String, and ratios such as jlv are plain fractions
 * ("0.125"), which the screen multiplies by 100.
 */
public class BossLookBillBean2 {
    /**
     * 资金类
     */
    public String zj_zjzc;
    public String zj_zjsr;
    public String zj_zjsz;
    /**
     * 贏利类
     */
    public String yl_yysr;
    public String yl_yycb;
    public String yl_jlr;
    /**
     * 运权类
     */
    public String ys_yszk;
    public String ys_yfzk;
    /**
     * 收支类
     */
    public String sx_cwfy;
    public String sx_glfy;
    public String sx_xsfy;
    public String sx_fybl;//:"xx.x%"
    /**
     * 利润率(净利率)
     */
    public String jlv;//:"xx.x%",
    public String mlv;// 毛利率
}
