/*
 * Holds one int socialMessageCnt, which is 0 until set.
 */
package com.telbevio.drivecar.data;

public class UnReadCntData {

    /**
     * socialMessageCnt : 0
     */

    public int socialMessageCnt;
}
