/*
 * Two string-keyed maps, one to lists of LeftWalletData and one to Double values.
 */
package com.telbevio.drivecar.data;

import java.util.HashMap;
import java.util.List;

public class LeftWalletListData {
    public HashMap<String, List<LeftWalletData>> mLeftWallets;
    public HashMap<String, Double> mMi;
}
