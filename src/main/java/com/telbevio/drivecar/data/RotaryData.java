/*
 * Holds a list of LotteryList entries, each describing one prize by id, name, description, icon,
 * int count and int type.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class RotaryData {


    public List<LotteryList> lotteryList;

    public static class LotteryList {

        public int id;
        public String prizeName;
        public String prizeDesc;
        public String prizeIcon;
        public int prizeNum;
        public int prizeType;

    }
}
