/*
 * Callback that hands a selected CityData to its implementer.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.CityData;

public interface CitySelectListener {

  void selectCity(CityData cityData);
}
