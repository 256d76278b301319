/*
 * Holds a single userToken string with no logic.
 */
package com.telbevio.drivecar.data;

public class TokenData {


    public String userToken;
}
