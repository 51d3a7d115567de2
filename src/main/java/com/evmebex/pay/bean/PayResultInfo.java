/*
 * Plain holder for a pay-status query result.
 */
package com.evmebex.pay.bean;

/**
 * Result of a pay-status query: the order status and, for a team order, the user it went to.
 */
public class PayResultInfo {
    /**
     * 0 until set, so an unset status reads as 0.
     */
    private int status;
    private int user_id;
    /**
     * Stays null unless set; the name of the receiving user on a team order.
     */
    private String user_name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
