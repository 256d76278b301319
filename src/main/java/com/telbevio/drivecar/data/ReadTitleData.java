/*
 * Pairs an int id with a title string, both set by the constructor.
 */
package com.telbevio.drivecar.data;

public class ReadTitleData {

    public int id;
    public String title;

    public ReadTitleData(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
