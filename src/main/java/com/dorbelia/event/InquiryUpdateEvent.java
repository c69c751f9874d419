package com.dorbelia.event;

// 询价记录更新事件
public class InquiryUpdateEvent {

}
