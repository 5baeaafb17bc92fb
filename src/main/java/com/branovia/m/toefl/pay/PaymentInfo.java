/*
 * Carries the payment confirmation: amounts, balance, order and payment ids, return and confirm
 * URLs, and the list of channels to pay with. Values come in through the setters. Only balance,
 * order_amt and payarray have getters, so those three are all that other code can read back.
 */
package com.branovia.m.toefl.pay;

import java.util.ArrayList;

/**
 * The "payment" object of a payment confirm answer, filled by PaymentAnalysis.
 */
public class PaymentInfo {
    private String amount;
    /**
     * All amounts stay strings as received, so any arithmetic or comparison must parse them first.
     */
    private String balance;
    private String confirm_url;
    /**
     * A raw string flag; this class gives it no getter and no meaning.
     */
    private String isenough;
    private String mid;
    private String order_amt;
    private String order_id;
    private String payment_id;
    private String return_url;
    private String uid;
    /**
     * No default: null until setPayarray is called, so callers of getPayarray must check for null.
     */
    private ArrayList<PayInfo> payarray;

    public String getBalance() {
        return balance;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public ArrayList<PayInfo> getPayarray() {
        return payarray;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setConfirm_url(String confirm_url) {
        this.confirm_url = confirm_url;
    }

    public void setIsenough(String isenough) {
        this.isenough = isenough;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPayarray(ArrayList<PayInfo> payarray) {
        this.payarray = payarray;
    }
}
