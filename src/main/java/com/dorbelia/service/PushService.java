/*
 * Empty JPush common-service subclass, giving the app its own JPush service class.
 */
package com.dorbelia.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
