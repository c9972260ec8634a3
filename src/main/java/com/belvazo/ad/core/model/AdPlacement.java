/*
 * Describes one ad placement by id, name, type and an enabled flag. The flag defaults to false
 * until setEnabled is called. Each field is set and read directly, with no validation and no link
 * between the fields.
 */
package com.belvazo.ad.core.model;

public class AdPlacement {


    /**
     * 广告位置id
     */
    private String placementId;


    /**
     * 广告位置名称
     */
    private String placementName;

    /**
     * 广告类型
     */
    private String placementType;


    /**
     * 是否启用
     */
    private boolean enabled;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Without this call isEnabled reports false.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementType() {
        return placementType;
    }

    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
