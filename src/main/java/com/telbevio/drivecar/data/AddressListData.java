/*
 * List of receiving addresses, each with contact, province, city and district names and codes, and
 * a detail line. Both classes are Serializable, so they can go through Java serialization, for
 * example in a Bundle.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class AddressListData implements Serializable {

    public List<AddressListBean> addressList;

    public static class AddressListBean implements Serializable {
        public int id;
        public String recvName;
        public String recvMobile;
        public String recvProvince;
        public String recvProvinceCode;
        public String recvCity;
        public String recvCityCode;
        public String recvRegion;
        public String recvRegionCode;
        public String recvDetailAdress;
        /**
         * Marks the address flagged as the default one.
         */
        public boolean defaultType;
    }
}
