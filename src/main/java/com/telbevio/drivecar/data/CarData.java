/*
 * Vehicle list in which each vehicle carries its plate, make, VIN and registration data, plus
 * optional inspection, insurance and violation sub-records. All of these classes are Serializable,
 * so a whole vehicle can go through Java serialization, for example in a Bundle.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class CarData implements Serializable {

    public List<VehicleListBean> vehicleList;

    public static class VehicleListBean implements Serializable {
        public int id;
        public String plate;
        public String brand;
        public String model;
        public String series;
        public String evin;
        public String engine;
        /**
         * Boxed, so null means not given, which is kept apart from 1 and 2.
         */
        public Integer natureType; // 1 非营运 2 营运
        public String vehicleTypeCode;
        public String regTimeStr;
        public int mileage;
        public boolean used; // 常用车
        public int isSelect;
        public VehicleMotBean vehicleMot;
        public VehicleInsuranceBean vehicleInsurance;
        public VehicleCwzBean vehicleCwz;

        // 年检
        public static class VehicleMotBean implements Serializable {
            /**
             * Boxed, so a missing value stays null instead of turning into 0.
             */
            public Integer validityDays;
        }

        // 车险
        public static class VehicleInsuranceBean implements Serializable {
            /**
             * Primitive, unlike the inspection days: a missing value reads as 0, which looks like
             * 0 days left.
             */
            public int validityDays;
            public String insuranceExpireDateStr;
        }

        // 违章
        public static class VehicleCwzBean implements Serializable {
            public int channelType; // 1 交管122
            public Query122DetailInfoBean jg122Info;
            public List<ViolationRuleListBean> violationRuleList;
            /**
             * The totals below are doubles, while each violation entry keeps its points and fine
             * as strings, so summing the entries needs parsing.
             */
            public boolean violationCorrect;
            public double totalWzKouFen;
            public double totalWzFaJin;
        }

        public static class Query122DetailInfoBean implements Serializable {
            public int zs; // 违章条数
        }

        public static class ViolationRuleListBean implements Serializable {
            public String wzTime;
            public String wzReason;
            public String wzLocation;
            public String wzKouFen;
            public String wzFaJin;
        }
    }
}
