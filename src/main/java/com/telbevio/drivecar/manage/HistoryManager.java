/*
 * Keeps the map search history as a list inside a static MapData, loaded from MAP by init() and
 * persisted on each new entry. addName() and getList() lazily create the MapData and its list, so
 * they also work before init() or after delete(). New names go to the front, so the list runs
 * newest first.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.MapData;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager implements StorageSchema {

  private static final String TAG = "MapManager";

  private static MapData mMapData;

  public static void init() {
    mMapData = MAP.get();

    if (mMapData == null) {
      mMapData = new MapData();
    }
  }

  public static void delete() {
    MAP.delete();
    mMapData = null;
  }

  public static boolean addName(HistoryItemData itemData) {
    if (mMapData == null) {
      mMapData = new MapData();
    }

    if (mMapData.historyItemData == null) {
      List<HistoryItemData> list = new ArrayList<>();
      mMapData.historyItemData = list;
    }


    boolean isRepeat = false;

    for (HistoryItemData historyItemData : mMapData.historyItemData) {

      // Duplicates are detected by name only; a repeat is neither moved to the front nor saved
      // again, and the method returns true.
      if (historyItemData.name.equals(itemData.name)) {

        isRepeat = true;

        break;
      }
    }

    if (!isRepeat) {

      mMapData.historyItemData.add(0, itemData);

      MAP.save(mMapData);
    }


    return isRepeat;
  }


  public static List<HistoryItemData> getList() {
    if (mMapData == null) {
      mMapData = new MapData();
    }

    if (mMapData.historyItemData == null) {
      List<HistoryItemData> list = new ArrayList<>();
      mMapData.historyItemData = list;
    }
    return mMapData.historyItemData;
  }


}
