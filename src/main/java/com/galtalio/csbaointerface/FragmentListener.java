/*
 * Single-method interface whose Object payload the receiver must cast before use.
 */
package com.galtalio.csbaointerface;

public interface FragmentListener {

    //fragment传递数据给activity,activity根据type的值处理
    void onFragment(Object data, int type);

}
