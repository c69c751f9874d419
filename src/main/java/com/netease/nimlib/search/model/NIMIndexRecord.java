/*
 * One hit of the full-text index: its stored fields, a count and Lucene's ScoreDoc.
 */
package com.netease.nimlib.search.model;

import org.apache.lucene.search.ScoreDoc;

// One record of the full-text index
public class NIMIndexRecord {
    public long type;
    public long subtype;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public int count;
    public ScoreDoc doc;
}
