// Stands in for the backend's the mine tab: summary, cover, settings, blacklists, passwords.
package com.dorbelia.server;

public class Mine {

    final BackendServer server;

    Mine(BackendServer server) {
        this.server = server;
    }
}
