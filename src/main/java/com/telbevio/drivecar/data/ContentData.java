/*
 * Pairs an int icon with a name, both set once by the constructor.
 */
package com.telbevio.drivecar.data;

public class ContentData {
    public int icon;
    public String name;

    public ContentData(int icon ,String name){
        this.icon=icon;
        this.name=name;

    }
}
