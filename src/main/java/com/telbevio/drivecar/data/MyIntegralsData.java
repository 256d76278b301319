/*
 * Holds a user's integral totals as ints, plus a nested balance with a card number and a long
 * userId.
 */
package com.telbevio.drivecar.data;

public class MyIntegralsData {

    public UserBalanceDto userBalance;

    public int userIntegral;
    public int expenditureIntegral;
    public int incomeIntegral;


    public static class UserBalanceDto {

        public String cardNumber;
        public long userId;
        public int balance;
    }
}
