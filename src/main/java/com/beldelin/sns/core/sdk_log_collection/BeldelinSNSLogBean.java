/*
 * Carries one diagnostic log record as plain mutable string fields: product and server IDs,
 * partner and share channel, package name, location, identifiers, plus the tag, method and message
 * of the event. The log collector fills it, then calls toMap to get form fields for the upload
 * request. Every field starts as null, and nothing is validated, so a record may hold any subset.
 */
package com.beldelin.sns.core.sdk_log_collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Not synchronized. Build and flatten each instance on one thread, as createErrorLogBean and
 * recordLog do.
 */
public class BeldelinSNSLogBean {

    // 合作商
    private String partner;

    // 游戏id
    private String productId;

    // 游戏serverId
    private String serverId;

    // unionSid
    private String unionSid;

    // unionId
    private String unionId;

    // 游戏编码
    private String gameCode;

    // 平台游戏渠道号
    private String channel;

    // 游戏的包名
    private String packageName;

    // 位置
    private String location;

    // Mac地址
    private String macAddress;

    // 区分日志的标签
    private String tag;

    // 调用SDK方法名称
    private String method;

    // 存放日志的信息
    private String message;

    public String getChannel() {
        return channel;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getLocation() {
        return location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMessage() {
        return message;
    }

    public String getMethod() {
        return method;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartner() {
        return partner;
    }

    public String getProductId() {
        return productId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getTag() {
        return tag;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnionSid() {
        return unionSid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionSid(String unionSid) {
        this.unionSid = unionSid;
    }

    /**
     * Builds a fresh HashMap on each call with all thirteen fields under "beldelin."-prefixed
     * keys. Unset fields stay in the map as null values, so the key set is fixed. For example, a
     * tag of "Login" appears as "beldelin.tag" → "Login".
     */
    public Map<String, String> toMap() {
        Map<String, String> logMap = new HashMap<String, String>();
        logMap.put("beldelin.partner", partner);
        logMap.put("beldelin.location", location);
        logMap.put("beldelin.productId", productId);
        logMap.put("beldelin.serverId", serverId);
        logMap.put("beldelin.unionId", unionId);
        logMap.put("beldelin.unionSid", unionSid);
        logMap.put("beldelin.gameCode", gameCode);
        logMap.put("beldelin.channel", channel);
        logMap.put("beldelin.packageName", packageName);
        logMap.put("beldelin.macAddress", macAddress);
        logMap.put("beldelin.tag", tag);
        logMap.put("beldelin.method", method);
        logMap.put("beldelin.message", message);

        return logMap;
    }

}
