/*
 * Service entries split into three blocks, each reusing the service item type.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CarServiceData {

    public List<ServiceData.ServiceBean> block1;
    public List<ServiceData.ServiceBean> block2;
    public List<ServiceData.ServiceBean> block3;
}
