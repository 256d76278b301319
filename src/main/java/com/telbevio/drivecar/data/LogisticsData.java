/*
 * Shipment holder: an expressSn string plus an ExpressInfoBean with company details and a list of
 * status entries.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class LogisticsData {

    public ExpressInfoBean expressInfo;
    public String expressSn;

    public static class ExpressInfoBean {

        public String expCompanyLogo;
        public String expCompanyPhone;
        public String expCompanyName;
        public String expCompanySite;
        public List<ExpressTransportListBean> expressTransportList;

        public static class ExpressTransportListBean {

            public String expressStatusInfo;
            /**
             * expressTime is kept as a string, so ordering entries by time needs parsing.
             */
            public String expressTime;
        }
    }
}
