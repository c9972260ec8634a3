/*
 * Holds the endpoint addresses used by the request methods in this package as public static,
 * non-final fields, so any code can read or reassign them at runtime.
 */
package com.belvazo.ad.core.api;

public class ApiUrls {
	/**
	 * Activation posts to activeUrlMobile below, which uses the same path on a different host.
	 */
	public static String activeUrl = "http://s.api.m.vendor.example/sdk/active/";
    public static String activeUrlMobile = "http://m.api.m.vendor.example/sdk/active/";

    public static String regResUrl = "http://s.api.m.vendor.example/mobile/reg_res/";

    public static String autoAssignUrl = "http://s.api.m.vendor.example/sdk/autoassign";

    public static String regUrl = "https://s.api.m.vendor.example/sdk/reg/" ;

    public static String loginUrl = "https://s.api.m.vendor.example/sdk/login/";

    public static String enterUrl = "http://m.api.m.vendor.example/sdk/enter/" ;

    /**
     * Config and control requests go to this host and are signed by SdkApi.sign rather than
     * addSignature.
     */
    public static String configUrl = "https://ad-api.vendor-cn.example/sdk/getConfig";
    public static String controlUrl = "https://ad-api.vendor-cn.example/sdk/getControl";
    
    public static String trackUrl = "https://track.vendor-cn.example/api/event/" ;
}
