package com.telrirex.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送的接收者：透传消息交给 PushManager.appCallback 处理，注册成功后由它上报推送 id。
 */
public class PushMessageReceiver extends JPushMessageReceiver {

	/**
	 * The callback reads the extra as the push model; the title and text are its fallbacks.
	 */
	@Override
	public void onMessage(Context context, CustomMessage message) {
		if (PushManager.appCallback != null) {
			PushManager.appCallback.showNotification(context, message.extra, message.title, message.message);
		}
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		if (PushManager.appCallback != null) {
			PushManager.appCallback.dismissNotification(registrationId);
		}
	}
}
