/*
 * Wraps one string that holds the restricted tail numbers, inside a vrInfo block.
 */
package com.telbevio.drivecar.data;

public class XianXingData {

    public VrInfoBean vrInfo;

    public static class VrInfoBean {
        public String vrNumber; // 限行尾号
    }
}
