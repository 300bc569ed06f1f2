// Stand-in server endpoints (DeviceApi).
package server;

final class DeviceApi extends Api {

    DeviceApi(AppServer s) {
        super(s);
    }
}
