// Stands in for the backend's quotes and orders.
package com.dorbelia.server;

public class Quotes {

    final BackendServer server;

    Quotes(BackendServer server) {
        this.server = server;
    }
}
