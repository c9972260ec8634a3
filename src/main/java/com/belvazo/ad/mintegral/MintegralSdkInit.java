/*
 * Initializes the Mintegral SDK with the app id and key from AdConfig; the first successful call
 * builds the configuration map and passes it with the context to sdk.init, and later calls do
 * nothing.
 */
package com.belvazo.ad.mintegral;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.belvazo.ad.core.config.AdConfig;

import java.util.Map;

public class MintegralSdkInit {
	
	private static boolean initialized = false;

	public static void init(Context context) {
		initSdk(context);
	}
	
	private static void initSdk(Context context) {
		if (!initialized) {
			MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
			// 获取SDK 对外配置文件
			Map<String, String> map = sdk.getMTGConfigurationMap(AdConfig.getInstance().getMintegralAppId(), AdConfig.getInstance().getMintegralAppKey());
			// 将相关设置加入，设置APPID AppKey
			sdk.init(map, context);
			// Set only after sdk.init returns, so a call that throws leaves the flag false and a
			// later call tries again.
			initialized = true;
		}
	}

}
