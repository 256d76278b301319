/*
 * Callback that receives a position and an integer type on each click.
 */
package com.telbevio.drivecar.listener;

public interface BannerListener {
  void click(int position,int type);
}
