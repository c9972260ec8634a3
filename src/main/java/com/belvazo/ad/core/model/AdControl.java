/*
 * One control decision used by the SQ entry classes. When show is false they report error -1.
 * Otherwise platform is compared with the Platform constants to choose an adapter, and unitId is
 * passed to that adapter. show is false until it is set.
 */
package com.belvazo.ad.core.model;

public class AdControl {

    /**
     * 投放的广告平台，如头条，广点通等
     */
    private String platform;

    /**
     * 是否展示广告
     */
    private boolean show;

    /**
     * 平台对应的广告id
     */
    private String unitId;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isShow() {
        return show;
    }

    public String getUnitId() {
        return unitId;
    }
}
