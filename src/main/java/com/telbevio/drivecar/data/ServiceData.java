/*
 * Holds a list of ServiceBean entries, each with an id, a channel, an int targetType with a string
 * targetValue, an icon, a name and a serviceLogin flag.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class ServiceData {


    public List<ServiceBean> serviceList;

    public static class ServiceBean {
        /**
         * id : 1
         * channel : channel_shouyebanner
         * targetType : 2
         * targetValue : 你好你好
         * serviceIcon : null
         * serviceName : 服务名称
         */

        public int id;
        public String channel;
        public int targetType;
        public String targetValue;
        public String serviceIcon;
        public String serviceName;
        /**
         * Not in the sample above; it stays false until set.
         */
        public boolean serviceLogin;
    }
}
