/*
 * Dispatches agent status messages on the thread whose Looper it was created on, as the
 * no-argument Handler constructor binds to the current thread. Codes 1, 2, 4, 6 and 9 clear
 * payAgent.isPaying, show a long toast and report failure through notifyResult with the negated
 * code as a string, while 7 and 8 only show a toast. Code 3 marks a payment in progress and hands
 * its Bundle to startPendingPay, 5 starts the pay service and 10 forwards an order result to
 * startSpPay; other codes are ignored.
 */
package com.dorsarex.paymodule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayHandler  extends Handler {
	private payAgent agent;

	PayHandler(payAgent dlpayAgent) {
		super();
		this.agent = dlpayAgent;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 1) {
			payAgent.isPaying = false;
			Toast.makeText(payAgent.context, "获取订单号失败！", Toast.LENGTH_LONG).show();
			payAgent.notifyResult(0, "-1");
		} else if (message.what == 3) {
			final Bundle data = message.getData();
			// The flag is set before startPendingPay, so the pending pay runs with isPaying true.
			payAgent.isPaying = true;
			payAgent.startPendingPay(agent, data);
		} else if (message.what == 4) {
			payAgent.isPaying = false;
			Toast.makeText(payAgent.context, "初始化失败！", Toast.LENGTH_LONG).show();
			payAgent.notifyResult(0, "-4");
		} else if (message.what == 5) {
			final Bundle data = message.getData();
			payAgent.isPaying = false;
			if (data != null) {
				// getInt gives 0 for a missing price, and a missing groupid falls back to
				// payAgent.quickGroup, the type chosen by the last PayConfig.
				final int price = data.getInt("price");
				final String extdata = data.getString("extdata");
				final String groupId = data.getString("groupid");
				final String uid = data.getString("uid");
				final String ruleId = data.getString("ruleid");
				String quickGroup;
				if (groupId == null) {
					quickGroup = payAgent.quickGroup;
				} else {
					quickGroup = groupId;
				}
				agent.startPayservice(
						payAgent.context,
						extdata,
						quickGroup,
						price,
						ruleId,
						uid
				);
			}
		} else if (message.what == 2) {
			payAgent.isPaying = false;
			Toast.makeText(payAgent.context, "计费方式不支持！", Toast.LENGTH_LONG).show();
			payAgent.notifyResult(0, "-2");
		} else if (message.what == 6) {
			payAgent.isPaying = false;
			Toast.makeText(payAgent.context, "该计费点不存在！", Toast.LENGTH_LONG).show();
			payAgent.notifyResult(0, "-6");
		} else if (message.what == 7) {
			// Leaves isPaying unchanged, so a payment already running stays marked.
			Toast.makeText(payAgent.context, "已有支付请求正在发送！", Toast.LENGTH_LONG).show();
		} else if (message.what == 8) {
			Toast.makeText(payAgent.context, "计费请求发送失败！", Toast.LENGTH_LONG).show();
		} else if (message.what == 9) {
			payAgent.isPaying = false;
			Toast.makeText(payAgent.context, "计费点价格错误！", Toast.LENGTH_LONG).show();
			payAgent.notifyResult(0, "-9");
		} else if (message.what == 10) {
			// Forwards OrderThread's result to startSpPay. A message without data is ignored.
			final Bundle data = message.getData();
			if (data != null) {
				payAgent.startSpPay(agent,
						data.getString("flowid"),
						data.getString("groupid"),
						data.getInt("price"),
						data.getString("orderid"),
						data.getString("ruleid")
				);
			}
		}
	}
}
