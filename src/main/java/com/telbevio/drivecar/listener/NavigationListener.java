/*
 * Callback that passes one HistoryItemData, the item type HistoryManager records.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.HistoryItemData;

public interface NavigationListener {
  void startNaVi(HistoryItemData itemData);
}
