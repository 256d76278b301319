/*
 * List of service entries, each with a name, id, icon, and a targetType with its targetValue.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class HomeRecommendServiceData {
    public List<DriverServiceBean> serviceList;


    public static class DriverServiceBean {

        public String serviceName;
        public int id;
        public int targetType;
        public String serviceIcon;
        public String targetValue;
    }
}
