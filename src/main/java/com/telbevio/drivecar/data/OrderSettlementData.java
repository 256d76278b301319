/*
 * Holds one line of an order being settled: sku and spu ids, a quantity, a name, a double price,
 * an int bangpiao value and an image link.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class OrderSettlementData implements Serializable {

    public int skuId;
    public int spuId;
    public String sku;
    public int count;
    public String goodsName;
    public double price;
    public int bangpiao;
    public String imgUrl;


}
