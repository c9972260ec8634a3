package com.belvazo.ad.core.ad;

/**
 * 广告平台类型
 */
public class Platform {

    /**
     * 头条
     */
    public static final String TT = "1";

    /**
     * 广点通
     */
    public static final String GDT = "2";

    /**
     * Mintegral
     */
    public static final String HL = "3";

}
