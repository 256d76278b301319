/*
 * Carries four route-option flags and a route id as public fields. They can be set one by one
 * after the empty constructor, or all at once through the five-argument one.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class NavigationData implements Serializable {

    public boolean congestion;
    public boolean avoidhightspeed;
    public boolean cost;
    public boolean hightspeed;
    public int routeID;

    /**
     * Leaves every flag false and routeID 0, the Java defaults, so callers fill the fields
     * afterwards.
     */
    public NavigationData() {

    }
    public NavigationData(boolean congestion,boolean avoidhightspeed,boolean cost,boolean hightspeed,int routeID){
        this.congestion = congestion;
        this.avoidhightspeed = avoidhightspeed;
        this.cost = cost;
        this.hightspeed = hightspeed;
        this.routeID =  routeID;
    }

}
