/*
 * Callback that passes one CarData.VehicleListBean to its implementer.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.CarData;

public interface SelectCarListener {
  void click(CarData.VehicleListBean data);
}
