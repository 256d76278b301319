/*
 * Province, city and district tree parsed from a bundled JSON asset. Each level's
 * getPickerViewText returns its name, so a picker can show every level the same way.
 */
package com.telbevio.drivecar.data;

import java.util.List;

/**
 * 省市区三级联动数据（assets/areaa.json）
 */
public class AddressData {

    public String id;
    public String name;
    public List<ChildrenBean> children;

    public String getPickerViewText() {
        return name;
    }

    public static class ChildrenBean {
        public String id;
        public String name;
        public List<ChildrenBean1> children;

        public String getPickerViewText() {
            return name;
        }

        public static class ChildrenBean1 {
            public String id;
            public String name;

            public String getPickerViewText() {
                return name;
            }
        }
    }
}
