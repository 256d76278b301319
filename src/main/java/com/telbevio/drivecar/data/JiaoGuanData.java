/*
 * Wraps a Jd122InfoBean of five boxed Integer fields, each of which may be null.
 */
package com.telbevio.drivecar.data;

public class JiaoGuanData {

    public Jd122InfoBean jd122Info;


    public static class Jd122InfoBean {

        public Integer detail;
        public Integer zs;
        public Integer bs;
        public Integer bd;
        public Integer ws;
    }
}
