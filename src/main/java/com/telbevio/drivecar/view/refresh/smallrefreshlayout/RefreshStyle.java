package com.telbevio.drivecar.view.refresh.smallrefreshlayout;

/**
 * 刷新头部样式 圆圈的显示位置
 */
public interface RefreshStyle {

    int CLASSIC = 0;//固定

    int ABOVE = 1;//在头部上面

    int BLEW = 2;//在头部下面

    int SCALE = 3;//跟随缩放
}
