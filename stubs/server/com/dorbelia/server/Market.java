// Stands in for the backend's the chip market: chips, prices, follows, early warnings.
package com.dorbelia.server;

public class Market {

    final BackendServer server;

    Market(BackendServer server) {
        this.server = server;
    }
}
