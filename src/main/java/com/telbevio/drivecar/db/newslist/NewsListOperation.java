/*
 * Keeps one JSON snapshot of news items per channel in a greenDAO table. updateNewsList wraps a
 * list in NewsList, serializes it and stores it with the channel, queryNewsList reads the first
 * row for that channel and deserializes it back, and clearNewsList empties the table. Errors are
 * printed and end as null or no write rather than exceptions.
 */
package com.telbevio.drivecar.db.newslist;

import android.text.TextUtils;

import com.telbevio.drivecar.data.ReCommendListData;
import com.telbevio.drivecar.db.DaoManager;
import com.telbevio.drivecar.db.greendao.NewsListEntityDao;
import com.google.gson.Gson;

import java.util.List;

import aldevel.appbase.util.Predictor;

public class NewsListOperation {

    /**
     * Returns null when the channel is empty, no row exists, the JSON cannot be parsed, or parsing
     * yields null, so callers must check for null.
     */
    public static List queryNewsList(String channel) {
        String json = queryNewsListJson(channel);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            NewsList newsList = new Gson().fromJson(json, NewsList.class);
            if (newsList != null) {
                return newsList.list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void updateNewsList(String channel, List<ReCommendListData.PageDataBean.DataBean> newsEntity) {
        // An empty channel or empty list skips the write, so an empty result never replaces a
        // stored snapshot.
        if (Predictor.isNotEmpty(channel) && Predictor.isNotEmpty(newsEntity)) {
            try {
                String json = new Gson().toJson(new NewsList(newsEntity));
                DaoManager.getDaoSession().getNewsListEntityDao().insertOrReplace(
                        new NewsListEntity(null, channel, json)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearNewsList() {
        DaoManager.getDaoSession().getNewsListEntityDao().deleteAll();
    }


    private static String queryNewsListJson(String channel) {
        if (TextUtils.isEmpty(channel)) return null;
        try {
            List<NewsListEntity> list = DaoManager.getDaoSession().getNewsListEntityDao()
                    .queryBuilder().where(NewsListEntityDao.Properties.Channel.eq(channel))
                    .list();
            if (Predictor.isNotEmpty(list)) {
                // If several rows share a channel, only the first one returned is read.
                NewsListEntity entity = list.get(0);
                return entity != null ? entity.getJson() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
