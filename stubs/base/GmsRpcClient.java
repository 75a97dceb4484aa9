/*
 * Stand-in for FCM's GmsRpc: the service, installations and messaging RPC it uses.
 */
package base;

public class GmsRpcClient {
    public final boolean serviceCapable;
    public final fcm.GmsMetadata metadata;
    public final installations.InstallationsApi installationsApi;
    public final rpc.MessagingRpc messageRpc;

    public GmsRpcClient(boolean serviceCapable, fcm.GmsMetadata metadata, installations.InstallationsApi installationsApi, rpc.MessagingRpc messageRpc) {
        this.serviceCapable = serviceCapable;
        this.metadata = metadata;
        this.installationsApi = installationsApi;
        this.messageRpc = messageRpc;
    }

    public boolean isServiceCapable() {
        return serviceCapable;
    }
}
