/*
 * Event that hands one order entry, an OrderData.PageDataBean.DataBean, to whoever receives it.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.OrderData;

import aldevel.appbase.eventbus.BaseEvent;

public class ConfirmEvent extends BaseEvent {

  public ConfirmEvent(OrderData.PageDataBean.DataBean dataBean) {
    this.dataBean = dataBean;
  }

  public OrderData.PageDataBean.DataBean dataBean;
}
