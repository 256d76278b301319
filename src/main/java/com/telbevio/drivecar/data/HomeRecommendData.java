/*
 * List of recommended goods, each with a name, info strings, a category, sale details, a praise
 * counter, an icon and keywords.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class HomeRecommendData {
    public List<GoodsListBean> goodsList;

    public static class GoodsListBean {
        /**
         * Boxed Integer, so it may be null, and unboxing a null goodsId into an int throws
         * NullPointerException.
         */
        public Integer goodsId;

        public String goodsName;
        public String goodsCoreInfo;
        public String shareContent;
        public GoodsCategoryBean goodsCategory;
        public GoodsSaleBean goodsSale;
        public GoodsStat goodsStat;
        public String goodsIcon;

        public String goodsDetailInfo;

        public List<String> goodsKeywordList;

        public static class GoodsCategoryBean {
            public Integer categoryId;
            public String categoryName;
        }

        /**
         * Every field here is boxed, including buyButtonShow, so each can be null and must be
         * checked before unboxing.
         */
        public static class GoodsSaleBean {
            public String saleName;
            public Integer saleCnt;
            public String targetValue;
            public Integer targetType;
            public Double originalPrice;
            public Double specialPrice;
            public Boolean buyButtonShow;
        }

        public static class GoodsStat {
            public int praiseCnt;

        }
    }
}
