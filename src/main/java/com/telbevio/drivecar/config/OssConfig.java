/*
 * Holds object-storage settings as static fields: endpoints, bucket names, a file path and a base
 * URL.
 */
package com.telbevio.drivecar.config;

import com.telbevio.drivecar.AppConfig;

public class OssConfig {

    public static final String OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";

    public static String BUCKET = "ctb-public-file";

    public static final String BUCKET_NAME = "ctb-private-file";

    public static String OSS_PATH = "https://private.file.cardrive.example/";

    /**
     * Set once when the class initializes, so a later change to the host in AppConfig does not
     * flow into it by itself.
     */
    public static String BASEURL = AppConfig.getHostUrl() + "/";

    public static String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";

}
