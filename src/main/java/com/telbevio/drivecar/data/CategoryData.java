/*
 * Goods category list, each entry an integer id with a display name.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CategoryData {

    public List<GoodsCategoryListBean> goodsCategoryList;

    public static class GoodsCategoryListBean {
        public int categoryId;
        public String categoryName;
    }
}
