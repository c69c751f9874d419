/*
 * Converts between NIMIndexRecord objects and Lucene Documents for a search index. The builder
 * stores type, data id and id as exact-match keywords, adds sort copies of id and time, indexes a
 * joined token form of the content without storing it, and keeps the raw content as a stored
 * field. The reading overloads parse the stored strings back into a record, attaching a count and
 * an optional ScoreDoc, so they depend on the field names and stored fields the builder writes.
 */
package com.netease.nimlib.lucene.a;

import com.netease.nimlib.search.model.NIMIndexRecord;

import java.util.ArrayList;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexOptions;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

public final class a {
    /**
     * Indexed with document ids only (no frequencies or positions), untokenized and stored, so a
     * value matches only as a whole term and can be read back.
     */
    private static final FieldType STORED_KEYWORD;

    static {
        STORED_KEYWORD = new FieldType();
        STORED_KEYWORD.setIndexOptions(IndexOptions.DOCS);
        STORED_KEYWORD.setTokenized(false);
        STORED_KEYWORD.setStored(true);
    }

    public static final Document a(NIMIndexRecord record) {
        Document document = new Document();
        // Numbers are kept as decimal strings, for example type 3 becomes the term "3", and the
        // reader parses them back.
        Field typeField = new Field(b.a, Long.valueOf(record.type).toString(), STORED_KEYWORD);
        // Stored only: retrievable but not searchable.
        StoredField subtypeField = new StoredField(b.b, record.subtype);
        Field dataIdField = new Field(b.c, Long.valueOf(record.dataid).toString(), STORED_KEYWORD);
        Field idField = new Field(b.d, record.id, STORED_KEYWORD);
        // The same name b.d carries both the keyword and the sorted bytes, so id can be searched
        // and sorted.
        SortedDocValuesField idSortField = new SortedDocValuesField(b.d, new BytesRef(record.id.getBytes()));
        StoredField timeField = new StoredField(b.e, record.time);
        // Time is stored for readback and added as numeric doc values for sorting, but it is not
        // searchable as a term.
        NumericDocValuesField timeSortField = new NumericDocValuesField(b.e, record.time);
        // Searchable but not stored, which is why the raw content is kept separately under b.g for
        // readback.
        TextField contentField = new TextField(b.f, b(record), Field.Store.NO);
        StoredField rawContentField = new StoredField(b.g, record.content);
        document.add(typeField);
        document.add(subtypeField);
        document.add(dataIdField);
        document.add(idField);
        document.add(idSortField);
        document.add(timeField);
        document.add(timeSortField);
        document.add(contentField);
        document.add(rawContentField);
        return document;
    }

    /**
     * Supplies the caller's count and no ScoreDoc.
     */
    public static final NIMIndexRecord a(Document document, int count) {
        return a(document, count, null);
    }

    /**
     * Count is fixed at 1 and the hit's ScoreDoc is attached.
     */
    public static final NIMIndexRecord a(Document document, ScoreDoc scoreDoc) {
        return a(document, 1, scoreDoc);
    }

    private static final NIMIndexRecord a(Document document, int count, ScoreDoc scoreDoc) {
        NIMIndexRecord record = new NIMIndexRecord();
        // A missing field gives null from get, and Long.parseLong then throws
        // NumberFormatException. The text field b.f is not stored, so it is never read.
        record.type = Long.parseLong(document.get(b.a));
        record.subtype = Long.parseLong(document.get(b.b));
        record.dataid = Long.parseLong(document.get(b.c));
        record.id = document.get(b.d);
        record.time = Long.parseLong(document.get(b.e));
        record.content = document.get(b.g);
        record.count = count;
        record.doc = scoreDoc;
        return record;
    }

    // Joins the tokens of the record's content with spaces for full-text indexing
    private static final String b(NIMIndexRecord record) {
        ArrayList<String> tokens = com.netease.nimlib.search.b.a.a.a.a(record.content, true);
        StringBuilder sb = new StringBuilder();
        for (String token : tokens) {
            sb.append(token);
            sb.append(" ");
        }
        // Trim drops the space left after the last token, so tokens "a" and "b" give "a b", and an
        // empty token list gives "".
        return sb.toString().trim();
    }
}
