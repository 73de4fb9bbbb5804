/*
 * Holds a city list reply as data.cityAddresses, each entry with a city id, name and province id,
 * all as text. City and CityAddresses are inner classes nested two deep, so a CityAddresses made
 * by hand needs a City, which needs a CityBean.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class CityBean extends BaseBean {
    /**
     * data is public and also has accessors; both reach the same field.
     */
    public City data;


    public City getData() {
        return data;
    }

    public void setData(City data) {
        this.data = data;
    }

    public class City {
        public ArrayList<CityAddresses> cityAddresses;

        public ArrayList<CityAddresses> getCityAddresses() {
            return cityAddresses;
        }

        public void setCityAddresses(ArrayList<CityAddresses> cityAddresses) {
            this.cityAddresses = cityAddresses;
        }

        public class CityAddresses {
            /**
             * The ids are Strings, so compare them with equals, not ==.
             */
            public String cityId;
            public String cityName;
            public String provincesId;

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getProvincesId() {
                return provincesId;
            }

            public void setProvincesId(String provincesId) {
                this.provincesId = provincesId;
            }
        }
    }
}
