/*
 * Holds a list of ComReType category entries on top of BaseBean; ComReType is a non-static inner
 * class, so each instance needs an enclosing ComReTypeBean.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class ComReTypeBean extends BaseBean {

    public ArrayList<ComReType> data;

    public class ComReType{
        public int id;                              // 分类id
        public String enterpriseTypeName;           // 分类名称
        public int hierarchyCode;                   // 分类级数
        public int superiorCode;                    // 分类节点
        public int state;
        public int selectedState;
    }

}
