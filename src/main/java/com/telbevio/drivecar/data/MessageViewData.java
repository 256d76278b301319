/*
 * Pairs a TextView with a long allTime set by the constructor.
 */
package com.telbevio.drivecar.data;

import android.widget.TextView;

import java.io.Serializable;

public class MessageViewData implements Serializable {
    /**
     * Holds a direct reference to the view, so the view stays reachable as long as this object
     * does.
     */
    public TextView countdownText;
    public long allTime;

    public MessageViewData(TextView countdownText, long allTime) {
        this.countdownText = countdownText;
        this.allTime = allTime;
    }
}
