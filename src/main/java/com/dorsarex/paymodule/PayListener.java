/*
 * Receives EgamePay results: success and failure clear payAgent.isPaying, call agent.requestPay
 * with status 1 or 0 and the error code, then notify the caller. Cancel only clears the flag and
 * reports nothing.
 */
package com.dorsarex.paymodule;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

final class PayListener implements EgamePayListener {
	private payAgent agent;

	PayListener(payAgent dlpayAgent) {
		super();
		this.agent = dlpayAgent;
	}

	@Override
	public final void paySuccess(final Map map) {
		payAgent.isPaying = false;
		this.agent.requestPay(1, "0", 0.0, null);
		payAgent.notifyResult(1, "0");
	}

	@Override
	public final void payFailed(final Map map, final int num) {
		payAgent.isPaying = false;
		this.agent.requestPay(0, String.valueOf(num), 0.0, null);
		payAgent.notifyResult(0, String.valueOf(num));
	}

	@Override
	public final void payCancel(final Map map) {
		payAgent.isPaying = false;
	}
}
