/*
 * Holds one long timestamp; a 13-digit value such as 1557998631442 needs a long, not an int.
 */
package com.telbevio.drivecar.data;

public class ValidateCodeData {


    /**
     * timestamp : 1557998631442
     */

    public long timestamp;
}
