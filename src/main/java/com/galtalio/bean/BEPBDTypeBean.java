/*
 * Backs one selectable industry option. The constructor takes name, flag and id, and since
 * isSelected and typeId are both int, a call with those two swapped still compiles.
 */
package com.galtalio.bean;

public class BEPBDTypeBean {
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
     * 行业id
     *
     */
    public int typeId;

    public BEPBDTypeBean(String typeName, int isSelected,int typeId) {
        this.typeName = typeName;
        this.isSelected = isSelected;
        this.typeId = typeId;
    }
}
