/*
 * Wraps the JPush SDK in static calls that each take the Android context from ConfigAccess;
 * initPush keeps the notifier and sets SDK options, then starts the SDK.
 */
package com.telrirex.push;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.telrirex.app.AlertNotifier;
import com.telrirex.core.config.ConfigAccess;

public class PushManager {

	public static String getRegistrationId() {
		return JPushInterface.getRegistrationID(ConfigAccess.getContext());
	}

	public static AlertNotifier appCallback;

	public static void initPush(AlertNotifier app) {
		PushManager.appCallback = app;
		JPushInterface.setDebugMode(false); // 关闭调试日志
		JCollectionAuth.enableAutoWakeup(ConfigAccess.getContext(), false);
		JPushInterface.setLbsEnable(ConfigAccess.getContext(), false); // 关闭基于位置提供jpush功能
		// Init is called after the option setters, so these settings are in place before the SDK
		// starts.
		JPushInterface.init(ConfigAccess.getContext());
	}

	/**
	 * 关闭极光
	 */
	public static void stopPush() {
		JPushInterface.stopPush(ConfigAccess.getContext());

	}

	/**
	 * 如果已停止,就恢复推送
	 */
	public static void resumePushIfStopped() {
		boolean isStop = JPushInterface.isPushStopped(ConfigAccess.getContext());
		if (isStop) {
			JPushInterface.resumePush(ConfigAccess.getContext());
		}
	}
}
