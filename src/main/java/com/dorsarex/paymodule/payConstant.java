/*
 * Message codes for the host handler; notifyResult posts CALL_BACK_PAYRESULT as the what value,
 * with result, extData and errCode.
 */
package com.dorsarex.paymodule;

public class payConstant {

	public static final int CALL_BACK_PAYRESULT = 1;
	public static final int CALL_BACK_INITSUCCESS = 2;
	public static final int CALL_BACK_INITFAILED = 3;
	public static final int CALL_BACK_DATAERROR = 4;

	static {
		String[] BUTTONXING = new String[] {
				"移动短信充值    ", "电信短信充值    ",
				"联通短信充值    ", "移动话费卡充值", "电信话费卡充值", "联通话费卡充值",
				"银行卡充值        " };
	}
}
