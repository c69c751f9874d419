// Stand-in for NIM SDK's AbortableFuture (the type AuthService.login answers with).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
