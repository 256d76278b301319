/*
 * Combined response holding lists of goods, tasks, feeds and articles, each reusing the item type
 * of its own list response.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class AggregationData {

    public List<GoodsListData.PageDataBean.DataBean> productSpuList;
    public List<MyWalletData.TaskListBean> taskList;
    public List<DynamicData.PageDataBean.DataBean> feedList;
    public List<CarMaintenanceData.PageDataBean.DataBean> articleList;
}
