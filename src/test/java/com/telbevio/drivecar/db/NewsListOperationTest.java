package com.telbevio.drivecar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telbevio.drivecar.data.ReCommendListData.PageDataBean.DataBean;
import com.telbevio.drivecar.db.newslist.NewsListOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;


/**
 * Robolectric supplies the context for the database behind DaoManager.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListOperationTest {

    private static DataBean goods(int id, String name) {
        DataBean bean = new DataBean();
        bean.goodsId = id;
        bean.goodsName = name;
        return bean;
    }

    @Test
    public void storesReadsAndReplacesNewsOfChannel() {
        // An empty channel yields null, not an empty list.
        assertNull(NewsListOperation.queryNewsList("car"));

        NewsListOperation.updateNewsList("car", Arrays.asList(goods(1, "机油"), goods(2, "轮胎")));
        NewsListOperation.updateNewsList("food", Arrays.asList(goods(9, "茶")));
        List<DataBean> car = NewsListOperation.queryNewsList("car");
        assertEquals(2, car.size());
        assertEquals("轮胎", car.get(1).goodsName);

        // Updating a channel replaces its rows. The count of 2 is one "car" row plus one "food"
        // row.
        NewsListOperation.updateNewsList("car", Arrays.asList(goods(3, "雨刷")));
        car = NewsListOperation.queryNewsList("car");
        assertEquals(1, car.size());
        assertEquals(Integer.valueOf(3), car.get(0).goodsId);
        assertEquals(2, DaoManager.getDaoSession().getNewsListEntityDao().count());

        // Clearing removes every channel, not only one.
        NewsListOperation.clearNewsList();
        assertNull(NewsListOperation.queryNewsList("food"));
    }
}
