package com.beldelin.sns.core.channel;

/**
 * 游戏角色属性
 *
 */
public enum BeldelinSNSRoleInfoEnum {
    // 角色ID
    ROLE_ID,
    // 角色名称
    ROLE_NAME,
    // 角色等级
    ROLE_LEVEL,
    // 角色战斗力
    ROLE_POWER,
    // 角色VIP等级
    ROLE_VIP_LEVEL
}
