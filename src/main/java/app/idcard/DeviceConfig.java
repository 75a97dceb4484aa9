/*
 * Device configuration carried by a ConfigSource.
 */
package app.idcard;

public final class DeviceConfig {
}
