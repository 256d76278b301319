/*
 * Names a group of MySkuSetData entries; the constructor stores the given list itself, not a copy.
 */
package com.telbevio.drivecar.data;

import java.util.ArrayList;

public class MySkuListData {
    public String name;

    public ArrayList<MySkuSetData> skuList;

    public MySkuListData(String name, ArrayList<MySkuSetData> skuList) {
        this.name = name;
        this.skuList = skuList;
    }
}
