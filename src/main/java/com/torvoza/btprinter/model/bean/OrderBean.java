/*
 * Shipping order record. Counts, weight, price and times are all held as strings, so callers must
 * parse them themselves.
 */
package com.torvoza.btprinter.model.bean;

public class OrderBean {
    public Long id;

    public String orderId;
    public String expressId;
    public String expressName;

    public String buyerName;
    public String buyerNickname;

    public String receiverName;
    public String receiverPhone;

    public String province;
    public String city;
    public String area;

    public String address;
    public String goodNum;
    public String expressWeight;
    public String expressPrice;

    public String goodDesc;

    public String serviceMark;
    public String outTime;
    public String registTime;
}
