/*
 * Named string preferences stored through UserDataStore, split across two sets of calls. putString
 * and getString use its user-value calls, while putStringRaw and getStringRaw use its plain value
 * calls. Each typed getter or setter fixes its own key, which call set it uses, and its default.
 * Flags are kept as the strings "1" and "0".
 */
package com.telrirex.app.utils;

import com.telrirex.core.database.UserDataStore;

import library.ApiConstants;

public class MyPreference {

    /**	
     * 是否播放无声音乐，默认开启
     */
    public static boolean isSilentMusicEnabled() {
        // A missing value reads as enabled. Any stored value other than "1" reads as disabled.
        return "1".equals(getString("PLAYSILENCEMUSIC", "1"));
    }
	
	/**===================================Preference 应用服务相关==========================================*/

	public static boolean putString(String key, String value){
        return UserDataStore.saveUserValue(key, value);
    }

    public static String getString(String key, String defValue){
        return UserDataStore.getUserValue(key, defValue);
    }

    public static boolean putStringRaw(String key, String value){
		return UserDataStore.saveValue(key, value);
	}
	
	public static String getStringRaw(String key, String defValue){
        return UserDataStore.getValue2(key, defValue);
    }
	
	public static void setBaseIp(String ip) {
		putStringRaw("BASE_IP", ip);
	}

	public static void setBaseIpSecond(String ip) {
        putStringRaw("BASE_IP_SECOND", ip);
	}
	
	public static String getNeedGather() {
		return getString("NeedGather", "0");
	}

	public static void setNeedGather(String needGather) {
		putString("NeedGather", needGather);
	}

	public static void setSilentMusicEnabled(boolean enabled) {
		putString("PLAYSILENCEMUSIC", enabled ? "1" : "0");
	}
	
	public static String getNeedRecordAudio() {
		return getString("NeedRecordAudio", "0");
	}

	public static void setNeedRecordAudio(String needRecordAudio) {
		putString("NeedRecordAudio", needRecordAudio);
	}

	/**
	 * RingType is stored through the raw calls, unlike the other settings here. It must be written
	 * and read through that same pair, or the value will not be found.
	 */
	public static String getRingType() {
		return getStringRaw("RingType","1");
	}

	public static void setRingType(String ringType) {
		putStringRaw("RingType", ringType);
	}

    public static String getWorkInterval() {
        return getString("workInterval", "0");
    }

    public static void setWorkInterval(String workInterval) {
        putString("workInterval", workInterval);
    }

	/**
	 * The user id, short name, token and base addresses are written only through the raw calls,
	 * and this class has no getters for them.
	 */
	public static void setUserId(String userId) {
		putStringRaw("USERID", userId);
	}

	public static void setShortName(String shortName) {
		putStringRaw("SHORT_NAME", shortName);
	}

	public static void setToken(String token) {
		// The key comes from ApiConstants.tokenKey, so it matches any reader that uses the same
		// constant.
		putStringRaw(ApiConstants.tokenKey, token);
	}
	
}
