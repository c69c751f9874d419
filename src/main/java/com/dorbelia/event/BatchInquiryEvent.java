/*
 * Event object holding a batch of inquiries; the list reference is stored as given.
 */
package com.dorbelia.event;

import com.dorbelia.bean.Inquiry;

import java.util.List;

public class BatchInquiryEvent {

    public List<Inquiry> inquiries;

    public BatchInquiryEvent(List<Inquiry> inquiries) {
        this.inquiries = inquiries;
    }
}
