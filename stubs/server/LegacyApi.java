// Stand-in server endpoints (LegacyApi).
package server;

final class LegacyApi extends Api {

    LegacyApi(AppServer s) {
        super(s);
    }
}
