package com.telbevio.drivecar.util;

public class AliPicUtils {
    public static String getCompressionPath(String path){
        //p_50   代表压缩后图片大小为原始的50%
        //w_300  代表压缩后图片的宽度为300像素
        //q_85   代表高质量
        path = path + "?x-oss-process=image/resize,p_50,w_300/quality,q_85";

        return path;
    }
}
