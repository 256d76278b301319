/*
 * Holds five string fields for sharing, with no logic: type, title, description, image link and
 * target link. The type is a String even when its value is a digit.
 */
package com.telbevio.drivecar.data;

public class ShareData {

    // 1
    public String type;
    // XXXXX-XXXXX-XXXXX-XXXXX-XXXXX
    public String title;
    // 邀请码：XXXXX 点击前往下载页面
    public String des;
    // https://img2.baidu.com/it/u=1081367109,2750142850&fm=26&fmt=auto&gp=0.jpg
    public String image;
    // https://m.baidu.com
    public String url;
}
