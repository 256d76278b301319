/*
 * Pairs a boxed Integer type, which can be null, with a url string.
 */
package com.telbevio.drivecar.data;

public class JumpData {
    public Integer type;
    public String url;
}
