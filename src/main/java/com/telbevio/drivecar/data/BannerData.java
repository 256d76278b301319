/*
 * Banner list, where each entry has an id, an image URL, and a target type with its value.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class BannerData {

    public List<BannerListBean> bannerList;

    public static class BannerListBean {
        public int bId;
        public String bIcon;
        public int targetType;
        public String targetValue;
    }
}
