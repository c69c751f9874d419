package com.netease.nimlib.lucene.a;

// Field names of the full-text index document built by a
public final class b {
    public static final String a = "type";
    public static final String b = "subtype";
    public static final String c = "dataid";
    public static final String d = "id";
    public static final String e = "time";
    public static final String f = "content";
    public static final String g = "raw_content";
}
