/*
 * Backs one selectable industry option keyed by the text code industryDm2. typeName and
 * industryDm2 are both String, so swapping them in the constructor compiles silently.
 */
package com.galtalio.bean;

public class BEPBDTypeBean2 {
    /**
     * 是否选中  0：未选中  1：选中
     */
    public int isSelected = 0;

    /**
     * 选项类型名称
     *
     */
    public String typeName;

    /**
     * 行业dm
     *
     */
    public String industryDm2;

    public BEPBDTypeBean2(String typeName, int isSelected,String industryDm2) {
        this.typeName = typeName;
        this.isSelected = isSelected;
        this.industryDm2 = industryDm2;
    }
}
