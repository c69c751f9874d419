// Stand-in for AgentWeb's PermissionInterceptor: only passed along; the app sets none.
package com.just.agentweb;

public interface PermissionInterceptor {
}
