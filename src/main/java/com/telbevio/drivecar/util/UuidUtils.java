/*
 * Builds random hex identifiers by removing dashes from random UUIDs and joining a 32-digit one
 * with eight digits of a second, prefixed "0x".
 */
package com.telbevio.drivecar.util;

import java.util.UUID;

public class UuidUtils {
    private static String getUUID(){
        UUID uuid=UUID.randomUUID();
        String str = uuid.toString();
        String uuidStr=str.replace("-", "");
        return uuidStr;
    }

    public static String getUUID(int size){
        if(size<=0)return null;
        String hex32=UuidUtils.getUUID();
        System.out.println(hex32);
        // Any positive size gives the same 42-character result: "0x" plus 32 + 8 = 40 hex digits.
        String hex40=hex32+UuidUtils.getUUID().substring(0, 8);
        return "0x"+hex40;
    }
}
