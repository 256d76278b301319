package com.telbevio.drivecar.consts;

/**
 * Api 接口的参数常量
 */
public interface ApiParam {
}
