/*
 * Wraps a single DynamicData feed entry under the name feed, reusing that nested type.
 */
package com.telbevio.drivecar.data;

public class DynamicDetailsData {
    public DynamicData.PageDataBean.DataBean feed;

}
