/*
 * Lets a response model turn itself into a JSON object for log output.
 */
package com.beldelin.sns.core.channel;

import org.json.JSONObject;

/**
 * 响应模型转换成JSON数据体(用于日志输出)
 *
 */
public interface IRespondDataTransform {
    JSONObject toJSON();
}
