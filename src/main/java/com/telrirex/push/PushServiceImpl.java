/*
 * Exposes PushManager as a PushChannel: client ID is the push registration ID, connect resumes
 * stopped push, disconnect stops it.
 */
package com.telrirex.push;

import com.telrirex.app.PushChannel;

/**
 * 极光推送服务
 */

public class PushServiceImpl implements PushChannel {

	@Override
	public String getClientId() {
		return PushManager.getRegistrationId();
	}

	@Override
	public void connect() {
		PushManager.resumePushIfStopped();
	}

	@Override
	public void disconnect() {
		PushManager.stopPush();
	}

}
