/*
 * Base class for platform parameters. The constructor reads product ID and debug mode from
 * manifest meta-data, switches BeldelinSNS's debug mode, and derives a device ID. Later, the game
 * sets role attributes and a server ID, and subclasses supply the channel. The log collector reads
 * product ID, server ID and channel from here.
 */
package com.beldelin.sns.core.channel;

import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.toolutils.DeviceUUIDFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 平台基础参数BEAN
 *
 */
public abstract class SdkParams {

    // 游戏PID标识
    private final String KALENDS_PRODUCTID = "Beldelin.productId";

    // Debug模式标识
    private final String KALENDS_DEBUGMODE = "Beldelin.debugMode";

    // 游戏PID
    private final String productId;

    // 设备ID
    protected String deviceId;

    // 用户自定义服务器ID
    private String serverID;

    // 角色信息映射表
    private final Map<BeldelinSNSRoleInfoEnum, String> roleInfos = new ConcurrentHashMap<BeldelinSNSRoleInfoEnum, String>();

    //  接入供应商渠道
    protected ChannelEnum snsChannelEnum;

    // SDK版本标识
    protected String version = "v2.0";

    /**
     * mMetaBundle.getInt returns 0 when the key is missing or not stored as an int, so the "0"
     * check rejects both cases. For example, a value of 1001 becomes "1001", and an absent key
     * throws. GlobalDataCacheForMemorySingleton must already hold the Application, because the
     * device ID is derived from it.
     */
    protected SdkParams(Bundle mMetaBundle) throws Exception {
        this.productId = Integer.toString(mMetaBundle.getInt(KALENDS_PRODUCTID));
        if (TextUtils.isEmpty(this.productId) || "0".equals(this.productId)) {
            throw new Exception(
                    "研发方在AndroidManifest.xml文件中配置的Kunlun.productId参数无效");
        } else {
            BeldelinSNS.getInstance.setDebugModel(mMetaBundle.getBoolean(KALENDS_DEBUGMODE));
            DeviceUUIDFactory deviceUUIDFactory = new DeviceUUIDFactory(GlobalDataCacheForMemorySingleton.getInstance
                    .getApplication());
            this.deviceId = deviceUUIDFactory.getDeviceUuidString();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //----------------------------- getter与 setter------------------------//
    ////////////////////////////////////////////////////////////////////////

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductId() {
        return this.productId;
    }

    /**
     * 获取角色ID
     */
    @Deprecated
    public String getRoleID() {
        // Reads the same entry that setRoleInfo(ROLE_ID, ...) writes.
        return this.roleInfos.get(BeldelinSNSRoleInfoEnum.ROLE_ID);
    }

    /**
     * 获取角色属性,不存在时返回空字符串
     *
     * @return
     * @see BeldelinSNSRoleInfoEnum
     */
    public String getRoleInfo(BeldelinSNSRoleInfoEnum type) {
        // Returns "" for an absent key, so callers never see null.
        return this.roleInfos.get(type) != null ? this.roleInfos.get(type) : "";
    }

    /**
     * 获取角色信息映射
     */
    public Map<BeldelinSNSRoleInfoEnum, String> getRoleInfos() {
        // Returns the live concurrent map, not a copy. Changes made through it are seen by every
        // reader.
        return this.roleInfos;
    }

    /**
     * 获取游戏研发方用户自己定义的服务器ID
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * 获取平台渠道枚举值
     */
    public ChannelEnum getSnsChannelEnum() {
        // Null until a subclass assigns the protected field; no setter is shown.
        return snsChannelEnum;
    }

    /**
     * 获取SDK版本
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * 设置角色ID
     */
    @Deprecated
    public void setRoleID(String roleID) {
        this.roleInfos.put(BeldelinSNSRoleInfoEnum.ROLE_ID, roleID);
    }

    /**
     * 添加角色属性 ,会覆盖相同的KunlunSNSRoleInfoEnum
     *
     * @param value 属性值
     */
    public void setRoleInfo(BeldelinSNSRoleInfoEnum key, String value) {
        // Replaces any earlier value for key. ConcurrentHashMap rejects null keys and values with
        // NullPointerException, so value must be non-null.
        this.roleInfos.put(key, value);
    }

    /**
     * 设置用户自定义的服务器ID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    @Override
    public String toString() {
        return "SdkParams [productId=" + productId + ", serverID=" + serverID
                + ", roleInfos=" + roleInfos + ", snsChannelEnum="
                + snsChannelEnum + ", version=" + version + ", deviceId=" + deviceId + "]";
    }

}
