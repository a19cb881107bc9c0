/*
 * Holds one pay rule parsed by PayConfig from the "60" list: its id, price, title, remark and pay
 * code.
 */
package com.dorsarex.paymodule;

public final class PayRule {
	String ruleId;
	int payPrice;
	String payTitle;
	String remark;
	String payCode;

	public PayRule(final String ruleId, final int payPrice, final String payTitle, final String remark, final String payCode) {
		this.ruleId = ruleId;
		this.payPrice = payPrice;
		this.payTitle = payTitle;
		this.remark = remark;
		this.payCode = payCode;
	}
}
