/*
 * Nests the provinces two levels down, at data.provincesAddresses, with ProvincesAddresses an
 * inner class of Province. Each entry pairs a string id with a name, and because the id stays
 * text, any leading zeros survive.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * The provinces of the region picker (user/getProvinces); their cities come as CityBean.
 */
public class ProvinceBean extends BaseBean {
    public Province data;

    public Province getData() {
        return data;
    }

    public class Province {
        public ArrayList<ProvincesAddresses> provincesAddresses;

        public ArrayList<ProvincesAddresses> getProvincesAddresses() {
            return provincesAddresses;
        }

        public class ProvincesAddresses {
            public String provincesId;
            public String provincesName;

            public String getProvincesId() {
                return provincesId;
            }

            public String getProvincesName() {
                return provincesName;
            }
        }
    }
}
