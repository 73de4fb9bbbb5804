package com.galtalio.bean;

import java.util.HashMap;
import java.util.List;

public class BossLookBillTimeBean extends BaseBean {
    /**
     * Values are typed Object, so check the list's element type before casting.
     */
    public HashMap<String, Object> data;
    /**
     * key 2017 value [1]
     * key 2016 value [1,2]
     */

    /** Whether the year's list holds at least one quarter. */
    public boolean hasQuarters(String year) {
        Object quarters = data.get(year);
        return quarters instanceof List && !((List<?>) quarters).isEmpty();
    }
}
