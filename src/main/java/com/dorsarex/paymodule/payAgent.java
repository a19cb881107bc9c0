/*
 * Runs in-app purchases through one shared instance whose state lives mostly in static fields.
 * init stores the context and result handler, loads the channel config and starts PayConfigThread.
 * startPayservice, directly or through quickPayservice, checks the requested rule against
 * groupRules, signs the request and hands it to OrderThread, and startSpPay launches the payment
 * for group "60" through PayBridge with payListener. Validation failures go to uiHandler as
 * numeric codes, and results reach the host through notifyResult; isPaying blocks a second
 * purchase while one is in progress.
 */
package com.dorsarex.paymodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class payAgent {
	static Context context;
	private static final payAgent instance = new payAgent();

	static Handler handler;

	/**
	 * Loaded by init or lazily by getChannelId; its appId, channelId and serial feed the order
	 * signature.
	 */
	static CfgInfo channelInfo;
	String nappUrl;
	String norderUrl;

	public static String flowId;
	static String extData;

	static boolean isPaying = false;

	Handler uiHandler;
	EgamePayListener payListener;

	/**
	 * Maps a group id to a List of PayRule; read by getSpGroup, startPayservice and startSpPay.
	 */
	static Map groupRules = null;//存放所有可用的计费点
	static String quickGroup = null;
	static ArrayList quickPrices = null;

	/**
	 * One list reused across calls, so each getSpGroup call clears and refills the list returned
	 * by the previous call.
	 */
	private static List spGroupResult = new ArrayList();
	static Map groupNames = null;

	private payAgent() {
		nappUrl = "https://pay.vendor.example/api/napp.do";
		norderUrl = "https://pay.vendor.example/api/norder.do";
		uiHandler = new PayHandler(this);
		payListener = new PayListener(this);
	}
	
	public static final payAgent getInstance() {
		return instance;
	}
	
	public ArrayList getQucikPrice() {
		return quickPrices;
	}
	//遍历groupRules计费点名称，放入新的容器中
	public List getSpGroup(String rule_id) {
		// Example: if groupNames maps "r1" to a name and group "60" holds a PayRule with ruleId
		// "r1", the result is [that name, "60"]; with no rules loaded it stays empty even when
		// groupNames has the key.
		spGroupResult.clear();
		if (groupRules == null || groupRules.size() == 0)
			return spGroupResult;
		if (groupNames != null && groupNames.containsKey(rule_id)) {
			spGroupResult.add(groupNames.get(rule_id));
		}
		if (groupRules != null && groupRules.containsKey("60")) {
			List group_spans = (List) groupRules.get("60");
			for (int i = 0; i < group_spans.size(); i++) {
				if (rule_id.equals(((PayRule) group_spans.get(i)).ruleId)) {
					spGroupResult.add("60");
					break;
				}
			}
		}
		return spGroupResult;
	}
	
	public String getChannelId(Context context) {
		// Loads the config on first use when init has not yet done so.
		if (channelInfo == null) {
			channelInfo = new CfgInfo();
			CommonUtils.loadAppConfig(context, channelInfo);
		}
		return channelInfo.channelId;
	}
	
	public void egameExit(Context context,EgameExitListener egPayListener ) {
		// context must be an Activity, or the cast throws ClassCastException.
		EgamePay.exit((Activity)context, egPayListener);
	}
	
	public void egameMore(Context context){
		EgamePay.moreGame((Activity)context);
	}
	
	public void init(Context c,Handler h){
		context = c;
		// This handler receives the CALL_BACK_PAYRESULT messages from notifyResult.
		handler = h;
		
		channelInfo = new CfgInfo();
		CommonUtils.loadAppConfig(c, channelInfo);
		
		PayBridge.init(c);

		new PayConfigThread(this).start();
	}
	
	public static void notifyResult(int flag,String msg){
		// Does nothing before init supplies a handler; the extData sent is the one stored by the
		// last startSpPay call for group "60".
		if (handler != null) {
			Message m = Message.obtain();
			m.what = payConstant.CALL_BACK_PAYRESULT;
			Bundle b=new Bundle();
			b.putInt("result", flag);
			b.putString("extData", extData);
			b.putString("errCode", msg);
			m.setData(b);
			handler.sendMessage(m);
		}
	}
	
	public void quickPayservice(Context context, String extdata,int price, String ruleid,String uid){

		// A request while isPaying is set is rejected with code 7 and changes nothing else.
		if (isPaying) {
			uiHandler.sendEmptyMessage(7);
			return;
		}

		// With no quick group the request is not paid but posted to uiHandler as code 3 with its
		// arguments, groupid being null.
		if (quickGroup == null) {
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("price", price);
			b.putString("extdata", extdata);
			b.putString("uid", uid);
			b.putString("ruleid", ruleid);

			msg.what = 3;
			b.putString("groupid", quickGroup);

			msg.setData(b);
			uiHandler.sendMessage(msg);
		}else {
			startPayservice(context, extdata, quickGroup, price, ruleid, uid);
		}
	}
	
	public void startPayservice(Context context,String extdata, String group,int price, String ruleid , String tuid) {
		if (isPaying) {
			uiHandler.sendEmptyMessage(7);
			return;
		}
		
		isPaying = true;
		// 如果groupRules==null或里面的value等于零
		if (groupRules == null || groupRules.size() == 0) {
			// With no rules loaded, the request is posted as code 3 with all its arguments instead
			// of being paid.
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("price", price);
			b.putString("ruleid", ruleid);
			b.putString("extdata", extdata);
			b.putString("uid", tuid);
			b.putString("groupid", group);

			msg.what = 3;
			msg.setData(b);
			uiHandler.sendMessage(msg);
			return;
		}
		
		List rules = (List) groupRules.get(group);
		
		// rules == null 或者rules的value等于零
		if (rules == null || rules.size() == 0) {
			// The group exists but has no rules: code 2.
			uiHandler.sendEmptyMessage(2);
			return;
		}

		// 与传入的参数比较，如果相等的话，把取到的规则的信息赋予reid和paycode
		String reid = null;
		String paycode = null;
		// Only the first PayRule with a matching ruleId is used, and its payPrice must match
		// exactly: a rule priced 600 rejects a call with 599 as code 9.
		for (int i = 0; i < rules.size(); i++) {
			if (ruleid.equals(((PayRule) rules.get(i)).ruleId)) {
				reid = ((PayRule) rules.get(i)).ruleId;
				paycode = ((PayRule) rules.get(i)).payCode;
				//一致性检查
				if (((PayRule) rules.get(i)).payPrice != price) {
					uiHandler.sendEmptyMessage(9);
					return;
				}
				break;
			}
		}

		if (paycode == null) {
			// No rule in the group matched ruleid: code 6.
			uiHandler.sendEmptyMessage(6);
			return;
		}

		//把请求数据放入map
		Map<String, String> dataMap = new HashMap<String ,String >();
		dataMap.put("extdata", extdata);
		dataMap.put("rule_id", reid);
		dataMap.put("groupid", group);
		dataMap.put("paycode", paycode);
		dataMap.put("uid", tuid);

		// Null extdata is signed as an empty string; concatenating null directly would put the
		// text "null" into the hashed input.
		String extstr = (extdata == null ? "" : extdata);
		
		// MD5 of appId, channelId, rule id, extdata and serial joined in that order with no
		// separators.
		String sign = CommonUtils.md5(channelInfo.appId + channelInfo.channelId 
				+ reid + extstr + channelInfo.serial);
		dataMap.put("sign", sign);
		/** 开始创建订单线程 */
		new OrderThread(this, dataMap, group, price, extdata, ruleid).start();
	}
	
	/** 计费请求 */
	public final void requestPay(int status, String errCode, double price,Map extras) {

		// Each call starts its own ReportThread and returns at once, without waiting for the
		// report.
		ReportThread reportThread = new ReportThread(this, status, errCode, price, extras);
		reportThread.start();
	}

	static void startPendingPay(payAgent agent, Bundle bundle) {
		new PayStartThread(agent, bundle).start();
	}

	static void startSpPay(payAgent agent, String flowId, String group, int price, String extData, String ruleId) {
		List rules = (List) groupRules.get(group);
		String goodsName = null;
		for (int i = 0; i < rules.size(); i++) {
			if (ruleId.equals(((PayRule) rules.get(i)).ruleId)) {
				goodsName = ((PayRule) rules.get(i)).payTitle;
				break;
			}
		}
		if (goodsName == null) {
			goodsName = price / 100.0F + "元商品";
		}
		// 只有 60 组在这里发起支付，其余组直接结束支付状态
		if ("60".equals(group)) {
			// Stored statically before paying so notifyResult can report this payment's extData.
			payAgent.extData = extData;
			payAgent.flowId = flowId;
			PayBridge.pay(context, price, flowId, agent.payListener);
		} else {
			// Other groups launch no payment here, so the busy flag is cleared to allow the next
			// purchase.
			isPaying = false;
		}
	}
}
