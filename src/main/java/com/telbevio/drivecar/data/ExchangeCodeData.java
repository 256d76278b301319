/*
 * Holds an exchangeType and a nested reward with its rewardType and integral amount.
 */
package com.telbevio.drivecar.data;

public class ExchangeCodeData {

    public int exchangeType;
    public ExchangeRewardBean exchangeReward;

    public static class ExchangeRewardBean {

        public int rewardType;
        public int integral;
    }
}
