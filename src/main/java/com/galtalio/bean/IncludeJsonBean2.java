/*
 * Has no getters; callers read data.Result directly and must parse that string a second time.
 */
package com.galtalio.bean;

/**
 * Like IncludeJsonBean, but the JSON string sits under data.Result with a capital R.
 */
public class IncludeJsonBean2 extends BaseBean {

    public IncludeJson2 data;

    public class IncludeJson2 {
        public String Result;
    }
}
