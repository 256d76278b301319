/*
 * Holds two independent string lists, icons and nicknames; nothing here requires them to have
 * equal length.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class RandomUserData {

    public List<String> icons;
    public List<String> nicknames;

}
