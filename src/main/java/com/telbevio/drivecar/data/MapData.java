/*
 * Wraps a list of HistoryItemData records, null until assigned.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class MapData {

    public List<HistoryItemData> historyItemData;
    
}
