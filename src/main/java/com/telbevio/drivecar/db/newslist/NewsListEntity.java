package com.telbevio.drivecar.db.newslist;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 各频道新闻列表的缓存，json 为 {@link NewsList}
 */
@Entity
public class NewsListEntity {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String channel;
    private String json;

    @Generated
    public NewsListEntity(Long id, String channel, String json) {
        this.id = id;
        this.channel = channel;
        this.json = json;
    }

    @Generated
    public NewsListEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
