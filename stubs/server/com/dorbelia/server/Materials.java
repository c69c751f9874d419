// Stands in for the backend's the material (BOM) library and companies.
package com.dorbelia.server;

public class Materials {

    final BackendServer server;

    Materials(BackendServer server) {
        this.server = server;
    }
}
