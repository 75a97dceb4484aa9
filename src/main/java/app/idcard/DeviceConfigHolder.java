/*
 * Holds the DeviceConfig taken from a ConfigSource's config field at construction.
 */
package app.idcard;

import app.config.ConfigSource;

public final class DeviceConfigHolder {
    public final DeviceConfig config;

    public DeviceConfigHolder(ConfigSource source) {
        this.config = (DeviceConfig)source.config;
    }
}
