/*
 * Callback that passes one MySkuSetData; same signature as SkuAdapterListener.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.MySkuSetData;

public interface SkuAdapterChildListener {
  void skuCallBack(MySkuSetData data);
}
