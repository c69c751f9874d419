/*
 * Checks that a NIMIndexRecord survives a trip through a Lucene index. It converts the record with
 * a.a, writes it to an in-memory RAMDirectory, and searches the fields b.f and b.d with exact
 * terms. It then reads the hit's Document back with a.a and compares each record field. The same
 * Document is finally passed with 5 in place of a ScoreDoc.
 */
package com.netease.nimlib.lucene.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.search.model.NIMIndexRecord;

import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.RAMDirectory;
import org.junit.Test;

public class IndexDocumentTest {

    @Test
    public void recordIsIndexedFoundByContentTokenAndReadBack() throws Exception {
        NIMIndexRecord record = new NIMIndexRecord();
        record.type = 1;
        record.subtype = 2;
        record.dataid = 3;
        record.id = "msg-42";
        // This value is larger than the int range, so the comparison at 421 checks a full long.
        record.time = 1700000000000L;
        record.content = "Need STM32F103 芯片, 100 pcs";

        RAMDirectory dir = new RAMDirectory();
        // Closing the writer commits the added document; DirectoryReader.open would otherwise find
        // no committed index.
        try (IndexWriter writer = new IndexWriter(dir, new IndexWriterConfig(new WhitespaceAnalyzer()))) {
            writer.addDocument(a.a(record));
        }
        IndexSearcher searcher = new IndexSearcher(DirectoryReader.open(dir));
        // content is tokenized lower case, each Han character a token of its own
        assertEquals(0, searcher.search(new TermQuery(new Term(b.f, "STM32F103")), 1).totalHits);
        assertEquals(1, searcher.search(new TermQuery(new Term(b.f, "芯")), 1).totalHits);
        TopDocs hits = searcher.search(new TermQuery(new Term(b.f, "stm32f103")), 1);
        assertEquals(1, hits.totalHits);
        // type, dataid and id are single untokenized terms
        assertEquals(1, searcher.search(new TermQuery(new Term(b.d, "msg-42")), 1).totalHits);

        Document document = searcher.doc(hits.scoreDocs[0].doc);
        // The ScoreDoc passed here gives a count of 1 and is kept as back.doc.
        NIMIndexRecord back = a.a(document, hits.scoreDocs[0]);
        assertEquals(1, back.type);
        assertEquals(2, back.subtype);
        assertEquals(3, back.dataid);
        assertEquals("msg-42", back.id);
        assertEquals(record.time, back.time);
        assertEquals(record.content, back.content);
        assertEquals(1, back.count);
        assertEquals(hits.scoreDocs[0], back.doc);
        // No value is stored under b.f, yet the content compared at 422 is the original.
        assertNull(document.get(b.f));
        // With 5 passed instead of a ScoreDoc, the result's count is 5.
        assertEquals(5, a.a(document, 5).count);
    }
}
