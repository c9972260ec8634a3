/*
 * Plain holder for a channel id and channel name, each with a getter and setter and no checks.
 */
package com.belvazo.ad.core.model;

public class AdChannel {

    /**
     * 渠道id
     */
    private String channelId;

    /**
     * 渠道名
     */
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
