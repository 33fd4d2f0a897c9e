package com.amazon.device.ads;

import org.json.JSONObject;

/**
 * Describes a config field: its key, field name, value type and whether it is optional.
 */
public class ConfigKey {

    public static final ConfigKey aaxHostname = new ConfigKey("config-aaxHostname", String.class, "aaxHostname");
    public static final ConfigKey adResourcePath = new ConfigKey("config-adResourcePath", String.class, "adResourcePath");
    public static final ConfigKey sisURL = new ConfigKey("config-sisURL", String.class, "sisURL");
    public static final ConfigKey adPrefURL = new ConfigKey("config-adPrefURL", String.class, "adPrefURL");
    public static final ConfigKey madsHostname = new ConfigKey("config-madsHostname", String.class, "madsHostname", true);
    public static final ConfigKey sisDomain = new ConfigKey("config-sisDomain", String.class, "sisDomain");
    public static final ConfigKey sendGeo = new ConfigKey("config-sendGeo", Boolean.class, "sendGeo");
    public static final ConfigKey truncateLatLon = new ConfigKey("config-truncateLatLon", Boolean.class, "truncateLatLon");
    public static final ConfigKey whitelistedCustomer = new ConfigKey("config-whitelistedCustomer", Boolean.class, "whitelistedCustomer");
    public static final ConfigKey identifyUserInterval = new ConfigKey("config-identifyUserInterval", Long.class, "identifyUserInterval");
    public static final ConfigKey viewableJavascriptCDNURL = new ConfigKey("config-viewableJavascriptCDNURL", String.class, "viewableJavascriptCDNURL");
    public static final ConfigKey viewableJSVersion = new ConfigKey("config-viewableJSVersionConfig", Integer.class, "viewableJSVersion");
    public static final ConfigKey viewableInterval = new ConfigKey("config-viewableInterval", Long.class, "viewableInterval", true);
    public static final ConfigKey debugProperties = new ConfigKey("config-debugProperties", JSONObject.class, "debugProperties", true);

    /**
     * Declared apart from the other keys but still listed in allKeys.
     */
    public static final ConfigKey baseURL = new ConfigKey("config-baseURL", String.class, "baseURL", true);

    /** All config keys. */
    public static final ConfigKey[] allKeys = {
        aaxHostname,
        adResourcePath,
        sisURL,
        adPrefURL,
        madsHostname,
        sisDomain,
        sendGeo,
        truncateLatLon,
        whitelistedCustomer,
        identifyUserInterval,
        viewableJavascriptCDNURL,
        viewableJSVersion,
        debugProperties,
        viewableInterval,
        baseURL,
    };

    /** The name of the config field. */
    private final String fieldName;

    /** The key of this config field. */
    private final String key;

    /** The type of the value of this field. */
    private final Class valueType;

    /** Whether this field is optional. */
    private final boolean optional;

    /**
     * Constructor for required keys.
     * @param key The key of this config field.
     * @param valueType The type of the value of this key.
     * @param fieldName The name of this key used in config.
     */
    protected ConfigKey(String key, Class valueType, String fieldName) {
        // Keys made through this constructor are required.
        this(key, valueType, fieldName, false);
    }

    /**
     * Constructor.
     * @param key The key of this config field.
     * @param valueType The type of the value of this key.
     * @param fieldName The name of this key used in config.
     * @param optional True means this key is optional, false means it's required.
     */
    protected ConfigKey(String key, Class valueType, String fieldName, boolean optional) {
        // Values are stored as given, with no null or format checks.
        this.key = key;
        this.fieldName = fieldName;
        this.valueType = valueType;
        this.optional = optional;
    }

    /** Gets the key of this config field. */
    String getKey() {
        return key;
    }

    /**
     * The name used inside the config data. It differs from getKey(), which carries the "config-"
     * prefix.
     */
    String getFieldName() {
        return fieldName;
    }

    /**
     * For the declared keys this is one of String, Boolean, Long, Integer or JSONObject.
     */
    Class getValueType() {
        return valueType;
    }

    /**
     * Among the declared keys, only madsHostname, viewableInterval, debugProperties and baseURL
     * return true.
     */
    boolean isOptional() {
        return optional;
    }
}
