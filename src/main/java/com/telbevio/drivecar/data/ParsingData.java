package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class ParsingData implements Serializable {

    public VehicleInfoBean vehicleInfo;
    public String vdpIcon;

    public static class VehicleInfoBean implements Serializable {
        /**
         * model : null
         * series : null
         * mileage : 0
         * vehicleMot : null
         * vehicleCwz : null
         * vehicleInsurance : null
         * owner : null
         * regTime : [2019,10,21]
         * vehicleTypeCode : 01
         * vehicleType : null
         * brand : null
         * id : null
         * natureType : 3
         * regTimeStr : 2019-10-21
         * used : false
         */
        public String evin;
        public String engine;
        public String model;
        public String plate;
        public String series;
        public Integer mileage;
        public Object vehicleMot;
        public Object vehicleCwz;
        public Object vehicleInsurance;
        public Object owner;
        public String vehicleTypeCode;
        public Object vehicleType;
        public String brand;
        public Integer id;
        public Integer natureType;
        public String regTimeStr;
        public Boolean used;
        public List<Integer> regTime;

    }
}
