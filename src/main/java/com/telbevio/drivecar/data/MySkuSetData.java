/*
 * Key and value string pair, set once through the constructor.
 */
package com.telbevio.drivecar.data;

public class MySkuSetData {

    public String key;
    public String value;

    public MySkuSetData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
