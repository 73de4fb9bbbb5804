package com.galtalio.bean;

import java.util.List;

/**
 * Reply of user/getProvinces.
 */
public class ProvinceBean extends BaseBean {
    private Province data;

    public Province getData() {
        return data;
    }

    public static class Province {
        private List<ProvincesAddresses> provincesAddresses;

        public List<ProvincesAddresses> getProvincesAddresses() {
            return provincesAddresses;
        }

        public static class ProvincesAddresses {
            private String provincesId;
            private String provincesName;

            public String getProvincesId() {
                return provincesId;
            }

            public String getProvincesName() {
                return provincesName;
            }
        }
    }
}
