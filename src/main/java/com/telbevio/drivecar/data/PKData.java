package com.telbevio.drivecar.data;

public class PKData {

    public int param01;//场景（1：赛车 2：油耗 3：交会 4：限同行 5：总公里
    public int param02;//赛车-完成里程 上报公里
    public int param03;//油耗-油电车
    public int param04;//交汇（油耗降低）
    public int param05;//限同行（违章次数）
    public int param06;//总公里-完成公里数

}
