/*
 * Write-only order holder: the game's values are set through these setters, and QGPayManager
 * passes the whole object to SdkServer.createOrder.
 */
package com.fenrotec.entity;

/**
 * The game's order, handed to the billing service.
 */
public class QGOrderInfo {

    /**
     * Kept as text, so a decimal amount such as "6.00" passes on with no rounding in this class.
     */
    private String amount;
    private int count;
    private String extrasParams;
    private String payParam;
    private String orderSubject;
    private String productOrderId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

}
