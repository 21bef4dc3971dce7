/*
 * Turns a request bean's full class name into a new strategy object. It looks up the strategy
 * class name in kvMapping, which subclasses fill, and then creates that class reflectively.
 */
package com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces;

import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.engine_helper.interfaces.IRequestBeanAndStrategyMapping;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求Bean和处理策略的映射, 子类在构造方法中填充 kvMapping<br>
 * key: 请求Bean的完整类名, value: 处理策略的完整类名
 */
public abstract class AbstractRequestBeanAndStrategyBeanMapping implements IRequestBeanAndStrategyMapping {

    protected final Map<String, String> kvMapping = new HashMap<String, String>();

    /**
     * 根据请求Bean的名字, 通过反射创建对应的处理策略对象
     */
    @Override
    public Object getStrategyByRequestBeanName(String requestBeanName) throws Exception {
        String strategyClassName = kvMapping.get(requestBeanName);
        // Covers both an unmapped name (null) and an empty mapping, and fails early with
        // IllegalArgumentException.
        if (TextUtils.isEmpty(strategyClassName)) {
            throw new IllegalArgumentException("没有找到 " + requestBeanName + " 对应的处理策略");
        }
        // Needs a public no-argument constructor. Each call creates a new instance, and reflection
        // errors reach the caller as checked exceptions.
        return Class.forName(strategyClassName).newInstance();
    }
}
