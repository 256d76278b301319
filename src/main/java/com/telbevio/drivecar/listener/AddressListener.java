/*
 * Callback that receives one AddressListData.AddressListBean chosen by the caller.
 */
package com.telbevio.drivecar.listener;

import com.telbevio.drivecar.data.AddressListData;

public interface AddressListener {
  void selectAddress(AddressListData.AddressListBean data);
}
