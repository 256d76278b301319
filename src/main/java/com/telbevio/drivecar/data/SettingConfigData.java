/*
 * Maps a client configuration object whose keys are the strings 1 to 5 onto five fields through
 * Gson's SerializedName, because a Java field name cannot start with a digit. The five nested bean
 * classes declare identical fields, so each keyed entry has the same shape.
 */
package com.telbevio.drivecar.data;

import com.google.gson.annotations.SerializedName;

public class SettingConfigData {


    public ClientConfigMapBean clientConfigMap;


    public static class ClientConfigMapBean {

        @SerializedName("1")
        public _$1Bean _$1;
        @SerializedName("2")
        public _$2Bean _$2;
        @SerializedName("3")
        public _$3Bean _$3;
        @SerializedName("4")
        public _$4Bean _$4;
        @SerializedName("5")
        public _$5Bean _$5;


        /**
         * The same six fields repeat in _$1Bean to _$4Bean; a field added to one class is not
         * present in the others.
         */
        public static class _$5Bean {

            /**
             * modifyTime is a long, so 13-digit values fit.
             */
            public long modifyTime;
            /**
             * Kept as a raw String; nothing here parses its content into objects.
             */
            public String configParamsJson;
            public int configStatus;
            public String configDesc;
            public int configId;
            public String configName;

        }

        public static class _$4Bean {

            public long modifyTime;
            public String configParamsJson;
            public int configStatus;
            public String configDesc;
            public int configId;
            public String configName;

        }

        public static class _$3Bean {

            public long modifyTime;
            public String configParamsJson;
            public int configStatus;
            public String configDesc;
            public int configId;
            public String configName;

        }

        public static class _$2Bean {

            public long modifyTime;
            public String configParamsJson;
            public int configStatus;
            public String configDesc;
            public int configId;
            public String configName;

        }

        public static class _$1Bean {

            public long modifyTime;
            public String configParamsJson;
            public int configStatus;
            public String configDesc;
            public int configId;
            public String configName;

        }
    }
}
