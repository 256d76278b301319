/*
 * Callback that passes one MySkuSetData; same signature as SkuAdapterChildListener.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.MySkuSetData;

public interface SkuAdapterListener {
  void skuCallBack(MySkuSetData data);
}
