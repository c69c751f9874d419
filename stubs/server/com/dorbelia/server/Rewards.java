// Stands in for the backend's the Q&A: rewards, answers, payments, cash.
package com.dorbelia.server;

public class Rewards {

    final BackendServer server;

    Rewards(BackendServer server) {
        this.server = server;
    }
}
