/*
 * init() requests the car list and runs check() on the returned data; this class stores none of
 * it.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;

public class CarManager {

  private static final String TAG = CarManager.class.getSimpleName();


  public static void init() {
    Const.API.queryCarList(data -> {
      data.check();

    });
  }

}
