/*
 * Holds a list of freight templates, each with a name, a code and two int freight prices.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class TemplateData {

    public List<GoodsFreightTemplateDto> freightTemplateList;


    /**
     * A non-static inner class, so every instance needs an enclosing TemplateData object to be
     * created.
     */
    public class GoodsFreightTemplateDto {


        public String name;
        public int additionalWeightFreightPrice;
        public int firstWeightFreightPrice;
        public String code;


    }
}
