/*
 * Plain holder of the reward name, amount, role id and extra value the game sets for a reward
 * video; each getter returns what its setter last stored, with null for an unset text field.
 */
package com.belvazo.ad.core.info;

/**
 * 激励视频的奖励信息, set by the game and handed back with the reward verification
 */
public class RewardInfo {

    /**
     * 奖励名称
     */
    private String rewardName;

    /**
     * 奖励数量
     */
    private int rewardAmount;

    /**
     * 角色id
     */
    private String roleId;

    /**
     * 透传参数
     */
    private String extra;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    /**
     * 0 until set.
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
