/*
 * Ordered list of the config classes that ConfigStore instantiates at startup. Each class needs a
 * @ConfigNode annotation, or it is skipped with a warning, and a constructor taking Context.
 */
package com.elbebex.core.config;

import java.util.ArrayList;

public final class ConfigRegistry {

    /**
     * 这里注册配置信息类
     */
    public static final ArrayList<Class<? extends BaseConfig>> CONF_CLASSES =
            new ArrayList<Class<? extends BaseConfig>>();

    static {
        // Registration order matters: if one class cannot be constructed, initConfs stops there
        // and the classes after it are never registered.
        CONF_CLASSES.add(DomainBlackListConf.class);
        CONF_CLASSES.add(DomainZenmenConf.class);
        CONF_CLASSES.add(LinkedForwardConf.class);
        CONF_CLASSES.add(SplashConf.class);
        CONF_CLASSES.add(StandbyIPConf.class);
        CONF_CLASSES.add(TrafficMonitorConfig.class);
        CONF_CLASSES.add(SmsDomainWhiteListConf.class);
        CONF_CLASSES.add(LocationWhiteListConf.class);
        CONF_CLASSES.add(CheckHtmlConf.class);
        CONF_CLASSES.add(PushConf.class);
        CONF_CLASSES.add(ShareApConf.class);
        CONF_CLASSES.add(ShareApNConf.class);
        CONF_CLASSES.add(PluginConnectConfig.class);
        CONF_CLASSES.add(PresentBoxConf.class);
        CONF_CLASSES.add(RedDotConf.class);
    }


}
