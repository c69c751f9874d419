// Stand-in for OkGo 3.x's Progress (only the done fraction the app reads).
package com.lzy.okgo.model;

public class Progress {
    /** 0..1 */
    public float fraction;
}
