package com.galtalio.bean;

import java.util.HashMap;

public class BossLookBillTimeBean extends BaseBean {
    /**
     * Values are typed Object, so check the list's element type before casting.
     */
    public HashMap<String, Object> data;
    /**
     * key 2017 value [1]
     * key 2016 value [1,2]
     */
}
