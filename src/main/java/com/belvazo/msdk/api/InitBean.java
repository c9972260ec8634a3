package com.belvazo.msdk.api;

/**
 * 初始化参数, handed on to the platform SDK as it is
 */
public class InitBean {
}
