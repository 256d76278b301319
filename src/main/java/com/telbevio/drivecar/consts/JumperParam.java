package com.telbevio.drivecar.consts;

/**
 * Jumper 页面跳转的参数常量
 */
public interface JumperParam {
}
