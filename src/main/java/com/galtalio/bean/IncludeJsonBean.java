/*
 * Carries one data object whose only value, result, is held as text.
 */
package com.galtalio.bean;

public class IncludeJsonBean extends BaseBean {

    public IncludeJson data;

    public class IncludeJson {
        /**
         * result : []
         */

        public String result;
    }
}
