/*
 * Type codes written to and read from the envelope's "type" key.
 */
package com.dorbelia.nim.attachment;

public interface CustomAttachmentType {
    int QuoteToInquiryInfo = 101;
    int QuoteToInquiryInfoLocal = 1000;
}
