/*
 * Holds a prizeLogId and a Lottery prize with a name, count, type, icon and description.
 */
package com.telbevio.drivecar.data;

public class LuckData {

    public Lottery lottery;
    public int prizeLogId;

    public static class Lottery {

        public String prizeName;
        public int prizeNum;
        public int id;
        public int prizeType;
        public String prizeIcon;
        public String prizeDesc;
    }
}
