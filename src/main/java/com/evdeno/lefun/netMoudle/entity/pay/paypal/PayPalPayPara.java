/*
 * Carries a PayPal payment id, the related dial order code and an href string, with setters and
 * getters that store and return them unchanged.
 */
package com.evdeno.lefun.netMoudle.entity.pay.paypal;

public class PayPalPayPara {
	private String paymentId;
	private String dialOrderCode;
	private String href; 
	
	
	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}


	public void setDialOrderCode(String dialOrderCode) {
		this.dialOrderCode = dialOrderCode;
	}


	public void setHref(String href) {
		this.href = href;
	}


	public String getPaymentId() {
		return paymentId;
	}


	public String getDialOrderCode() {
		return dialOrderCode;
	}


	public String getHref() {
		return href;
	}

	
}
