/*
 * Holds one long commentId, which leaves room for ids beyond the int range.
 */
package com.telbevio.drivecar.data;

public class PublishData {


    /**
     * commentId : 33
     */

    public long commentId;
}
