// Stand-in server endpoints (LifeApi).
package server;

final class LifeApi extends Api {

    LifeApi(AppServer s) {
        super(s);
    }
}
