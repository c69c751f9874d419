// Stands in for the backend's the main screen's search, vendors, public profiles and the update check.
package com.dorbelia.server;

public class Shell {

    final BackendServer server;

    Shell(BackendServer server) {
        this.server = server;
    }
}
