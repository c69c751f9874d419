// Stands in for the backend's inquiries and part-number search.
package com.dorbelia.server;

public class Inquiries {

    final BackendServer server;

    Inquiries(BackendServer server) {
        this.server = server;
    }
}
