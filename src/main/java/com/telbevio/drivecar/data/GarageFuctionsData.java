/*
 * Holds an icon, a des label, its desValue and an int type, all assigned by the single constructor
 * in that argument order.
 */
package com.telbevio.drivecar.data;

public class GarageFuctionsData {


    public String des;
    public String desValue;
    public int icon;

    public int type;

    public GarageFuctionsData(int icon, String des,String desValue,int type) {
        this.icon = icon;
        this.des = des;
        this.desValue=desValue;
        this.type=type;

    }
}
