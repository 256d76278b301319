/*
 * Holds one long feedId and nothing else.
 */
package com.telbevio.drivecar.data;

public class ReleaseData {


    /**
     * feedId : 123
     */

    public long feedId;
}
