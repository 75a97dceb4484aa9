/*
 * Source of the device configuration a DeviceConfigHolder takes.
 */
package app.config;

public final class ConfigSource {
    public Object config;
}
