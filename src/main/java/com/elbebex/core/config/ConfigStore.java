/*
 * Reflection-driven store keyed by each @ConfigNode key. At construction it creates one instance
 * per registered class, gives it the SharedPreferences named by storeName, and indexes its
 * @ConfigField fields, inherited ones included. loadAllConfs fills the instances from the JSON
 * saved under "<key>_conf_data". updateConfs applies server JSON the same way, saves it, and calls
 * onUpdated. The four maps share the node key, and the version builders turn the instances into
 * the fingerprint sent to the server.
 */
package com.elbebex.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bluefay.log.Logger;
import com.elbebex.core.config.annotation.ConfigField;
import com.elbebex.core.config.annotation.ConfigNode;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

/**
 * 加载配置
 */
public final class ConfigStore {

    private Context mContext;
    /**
     * Stays 0 until a non-forced update finds nothing new, so the first network check always
     * passes the two-hour gate.
     */
    private long lastNoUpdateTs;
    /**
     * 包含类名与配置名称的对应关系
     */
    private HashMap<String, String> classToKey;
    /**
     * Node key to live config instance; its keys drive loading, updating and fingerprinting.
     */
    private HashMap<String, BaseConfig> confInstances;
    // all members that annotated with ConfigField
    private HashMap<String, HashMap<String, Field>> fieldMaps;
    /**
     * Node key to its annotation, kept for the hidden flag.
     */
    private HashMap<String, ConfigNode> confNodes;

    /**
     * 构造函数
     */
    public ConfigStore(Context context) {
        this.mContext = context;
        this.classToKey = new HashMap<String, String>();
        this.confInstances = new HashMap<String, BaseConfig>();
        this.confNodes = new HashMap<String, ConfigNode>();
        this.fieldMaps = new HashMap<String, HashMap<String, Field>>();
        this.lastNoUpdateTs = 0;

        // A failure is only logged; configs registered before the failing class stay usable.
        try {
            initConfs();
        } catch (Exception e) {
            Logger.error("init confs failed.", e);
        }
    }

    /**
     * 添加该类中声明的带注解字段
     *
     * @param fieldMap
     * @param clazz
     */
    private static void collectAnnotatedFields(HashMap<String, Field> fieldMap, Class<?> clazz) {
        final Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(ConfigField.class)) {
                ConfigField annotation = field.getAnnotation(ConfigField.class);
                // Within one class, a later field with the same key replaces the earlier one.
                fieldMap.put(annotation.key(), field);
            }
        }
    }

    private void initConfs() throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        long start = System.currentTimeMillis();
        for (Class<? extends BaseConfig> clazz : ConfigRegistry.CONF_CLASSES) {
            if (clazz.isAnnotationPresent(ConfigNode.class)) {
                Logger.debug("init conf class:" + clazz.getName());

                final ConfigNode ann = clazz.getAnnotation(ConfigNode.class);
                Logger.debug("annotation:%s", ann);
                String key = ann.key();

                // Requires a constructor taking Context; any reflection failure aborts the whole
                // loop.
                BaseConfig conf = clazz.getDeclaredConstructor(Context.class).newInstance(mContext);
                conf.setPreferences(mContext.getSharedPreferences(ann.storeName(), Context.MODE_PRIVATE));

                // A repeated node key replaces the earlier class's instance, annotation and field
                // map.
                confInstances.put(key, conf);
                confNodes.put(key, ann);
                classToKey.put(clazz.getName(), key);

                registerConf(key, clazz);
            } else {
                Logger.warn("conf must be have annotation @ConfNode");
            }
        }

        long cost = System.currentTimeMillis() - start;
        Logger.debug("init config model cost time(ms):" + cost);
    }

    private void registerConf(String k, Class<? extends BaseConfig> clazz) {
        HashMap<String, Field> map = new HashMap<String, Field>();
        collectAnnotatedFields(map, clazz);
        Class<?> superClass = clazz.getSuperclass();
        while (superClass != null && !superClass.equals(Object.class)) {
            // The subclass is collected first and each superclass after it, so a superclass field
            // overwrites a subclass field with the same key, for example BaseConfig's "cv".
            collectAnnotatedFields(map, superClass);
            superClass = superClass.getSuperclass();
        }
        fieldMaps.put(k, map);
    }

    /**
     * 获取上次未更新的时间
     */
    public final long getLastNoUpdateTs() {
        return lastNoUpdateTs;
    }

    /**
     * 获取全部配置指纹信息
     */
    public final JSONObject getVersionsJson() {
        JSONObject result = new JSONObject();
        // HashMap iteration, so key order in the fingerprint is unspecified.
        for (String key : confInstances.keySet()) {
            BaseConfig conf = confInstances.get(key);
            try {
                JSONObject json = buildVersionJson(conf);
                result.put(key, json);
            } catch (JSONException e) {
                Logger.error("get configs version failed", e);
            }
        }

        return result;
    }

    /**
     * 获取可见的配置指纹信息
     */
    public final JSONObject getVisibleVersionsJson() {
        JSONObject result = new JSONObject();
        for (String key : confInstances.keySet()) {
            ConfigNode macro = confNodes.get(key);
            // Configs whose node is marked hidden are left out.
            if (macro != null && !macro.hidden()) {
                BaseConfig conf = confInstances.get(key);
                try {
                    JSONObject json = buildVersionJson(conf);
                    result.put(key, json);
                } catch (JSONException e) {
                    Logger.error("get configs version failed", e);
                }
            }
        }

        return result;
    }

    private static JSONObject buildVersionJson(BaseConfig conf) {
        JSONObject json = new JSONObject();
        // Both values are strings; a config that was never loaded gives {"v":"0","ts":"0"}.
        json.put("v", String.valueOf(conf.getVersion()));
        json.put("ts", String.valueOf(conf.getUpdateTs()));

        return json;
    }

    public final void loadAllConfs() {
        Set<String> keys = confInstances.keySet();

        for (String k : keys) {
            final BaseConfig conf = confInstances.get(k);

            try {
                // onInit runs when nothing is stored or the stored text parses to null; each
                // config's exception is logged so the others still load.
                if (!loadStoredConf(k, conf)) {
                    // 本地无存储数据时，直接初始化
                    conf.onInit();
                }
            } catch (Exception e) {
                Logger.error("load conf node failed!", e);
            }
        }
    }

    private boolean loadStoredConf(String k, BaseConfig conf) {
        boolean loadSucced = false;
        SharedPreferences prefs = conf.getPreferences();
        // A missing entry reads as "", which counts as nothing stored.
        String json = prefs.getString(getStorageKey(k), "");
        if (!TextUtils.isEmpty(json)) {
            Logger.debug("load conf " + k + " : " + json);
            JSONObject obj;
            try {
                obj = JSON.parseObject(json);
                if (obj == null) {
                    return false;
                }
            } catch (Exception e) {
                Logger.debug("parse stored data error:" + json);

                // Unparsable data clears every entry in this preference file, not only this
                // config's entry.
                Editor edit = prefs.edit();
                edit.clear();
                edit.commit();

                return false;
            }

            applyConfValues(k, conf, obj);
            // Reads the "ts" entry that updateConfs writes next to the data.
            conf.mUpdateTs = prefs.getLong("ts", 0);
            conf.onLoad(obj);
            loadSucced = true;
        }

        return loadSucced;
    }

    private static String getStorageKey(String configKey) {
        return configKey + "_conf_data";
    }

    /**
     * 批量处理配置项
     */
    public final boolean updateConfs(JSONObject jsonConf, boolean forceUpdate) {
        Logger.debug("------updateConfiguration---------");
        boolean noUpdate = true;

        // Defaults to 0 when the server sends no "ts".
        long updateTs = jsonConf.getLongValue("ts");
        Set<String> keys = confInstances.keySet();
        for (String key : keys) {
            // Keys the store does not know are ignored, and empty objects count as no update.
            if (jsonConf.containsKey(key)) {
                JSONObject json = jsonConf.getJSONObject(key);
                if (json != null && json.size() > 0) {
                    Logger.debug("new config for:" + key + ",data:" + json);
                    BaseConfig conf = confInstances.get(key);
                    try {
                        applyConfValues(key, conf, json);
                        SharedPreferences prefs = conf.getPreferences();
                        Editor edit = prefs.edit();
                        // The received object is saved as is, not merged, so the next load replays
                        // exactly this JSON.
                        edit.putString(getStorageKey(key), json.toJSONString());
                        edit.putLong("ts", updateTs);
                        edit.commit();
                        conf.onUpdated(json);
                        noUpdate = false;
                    } catch (Exception e) {
                        Logger.error("update config failed!", e);
                        // A failed apply still counts as an update, so lastNoUpdateTs is not
                        // stamped.
                        noUpdate = false;
                    }
                }
            }
        }

        // Forced calls never stamp lastNoUpdateTs, even when nothing changed.
        if (noUpdate && !forceUpdate) {
            Logger.debug("not new config");
            lastNoUpdateTs = System.currentTimeMillis();
        }

        // True when at least one config received non-empty data.
        return !noUpdate;
    }

    /**
     * 设置配置的配置的真实内容，泛型处理
     */
    private void applyConfValues(String k, BaseConfig conf, JSONObject json) {
        // Every indexed field is assigned, present in the JSON or not: missing primitive keys
        // become 0 or false, so a JSON without "cv" resets mVersion to 0.
        HashMap<String, Field> map = this.fieldMaps.get(k);
        if (map == null || map.size() == 0) {
            return;
        }
        Set<String> keyset = map.keySet();
        for (String key : keyset) {
            Field field = map.get(key);
            final Class<?> type = field.getType();
            if (type.isPrimitive()) {
                field.setAccessible(true);
                try {
                    if (int.class.equals(type)) {
                        field.setInt(conf, json.getIntValue(key));
                    } else if (long.class.equals(type)) {
                        field.setLong(conf, json.getLongValue(key));
                    } else if (boolean.class.equals(type)) {
                        field.setBoolean(conf, json.getBooleanValue(key));
                    } else if (float.class.equals(type)) {
                        field.setFloat(conf, json.getFloatValue(key));
                    } else if (byte.class.equals(type)) {
                        field.setByte(conf, json.getByteValue(key));
                    } else if (short.class.equals(type)) {
                        field.setShort(conf, json.getShortValue(key));
                    } else if (double.class.equals(type)) {
                        field.setDouble(conf, json.getDoubleValue(key));
                    } else if (char.class.equals(type)) {
                        // A missing char key returns null and the field is left unchanged.
                        Character charValue = json.getObject(key, char.class);
                        if (charValue != null) {
                            field.setChar(conf, charValue);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("set conf item value error:" + field.getName(), e);
                }
            } else {
                field.setAccessible(true);

                try {
                    Object obj = null;
                    final Type genericType = field.getGenericType();
                    // For a plain type the generic type equals the class; a parameterized field
                    // such as List<String> takes the other branch, so its value is re-parsed with
                    // full element types.
                    if (genericType == null || type.equals(genericType)) {
                        // A missing key yields null, which clears the field.
                        obj = json.getObject(key, type);
                    } else {
                        // A missing key makes json.get return null, which throws here; the catch
                        // leaves the field unchanged.
                        obj = JSON.parseObject(json.get(key).toString(), genericType);
                    }

                    field.set(conf, obj);
                } catch (Exception e) {
                    Logger.error("set conf item value error:" + field.getName(), e);
                }
            }
        }
    }

    final <T extends BaseConfig> T getConf(Class<T> clazz) {
        String key = classToKey.get(clazz.getName());
        // An unregistered class maps to a null key, so the result is null and a warning is logged.
        T t = (T) confInstances.get(key);
        if (t == null) {
            Logger.warn("conf is Null: " + key);
        }
        return t;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
