/*
 * Creates the page-jump proxy and the network API proxy once, as shared interface constants next
 * to what Globals already provides.
 */
package com.telbevio.drivecar.config;

import com.telbevio.drivecar.net.Net;

import aldevel.appbase.Globals;
import aldevel.appbase.jumper.JumperFactory;
import aldevel.appbase.net.ApiFactory;

/**
 * 全局常量：页面跳转、网络接口，以及 Globals 的主线程Handler、Gson、事件总线
 */
public interface Const extends Globals {
    Jumper JUMPER = JumperFactory.create(Jumper.class);

    Api API = ApiFactory.create(Api.class, new Net());
}
