/*
 * Wraps a list of recommendation items so Gson can turn it into one JSON object and back.
 */
package com.telbevio.drivecar.db.newslist;

import com.telbevio.drivecar.data.ReCommendListData;

import java.util.List;

public class NewsList {
    public List<ReCommendListData.PageDataBean.DataBean> list;
    public NewsList() {
    }

    public NewsList(List<ReCommendListData.PageDataBean.DataBean> list) {
        this.list = list;
    }
}
