/*
 * Describes a paged list of goods. Each DataBean joins a category, a sale record and a stats
 * record with text fields and a keyword list. All values are boxed types or objects, so any of
 * them may be null.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class ReCommendListData {


    public PageDataBean pageData;

    public static class PageDataBean {
        /**
         * A boxed Boolean, so it is null when unset; testing it directly in an if unboxes it and
         * throws a NullPointerException on null.
         */
        public Boolean haveNext;
        public List<DataBean> data;

        public static class DataBean {


            public GoodsCategoryBean goodsCategory;
            public Integer goodsId;
            public String goodsName;
            public String shareContent;
            public String goodsCoreInfo;
            public String goodsDetailInfo;
            public String goodsIcon;
            public List<String> goodsKeywordList;
            public GoodsSaleBean goodsSale;

            public GoodsStatBean goodsStat;


            public static class GoodsCategoryBean {
                public Integer categoryId;
                public String categoryName;

            }

            public static class GoodsSaleBean {

                /**
                 * Prices are boxed Doubles and either may be null independently of the other.
                 */
                public Double originalPrice;
                public Double specialPrice;

                public Boolean buyButtonShow;
                /**
                 * targetType and targetValue are typed Object, so callers must check the runtime
                 * type before casting.
                 */
                public Object targetType;
                public Object targetValue;
                public String saleName;
                public Integer saleCnt;

            }


            public static class GoodsStatBean {
                /**
                 * praiseCnt : 0
                 */

                public Integer praiseCnt;

            }
        }
    }
}
