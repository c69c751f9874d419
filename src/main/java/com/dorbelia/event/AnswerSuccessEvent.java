package com.dorbelia.event;

/**
 * 回答成功事件
 */
public class AnswerSuccessEvent {

}
