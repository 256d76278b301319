/*
 * Two callbacks: one with no arguments, one passing an id to remove.
 */
package com.telbevio.drivecar.listener;

public interface DynamicClickListener {
  void onAdapterClick();
  void onRemoveClick(int id);
}
