/*
 * Subclasses the push SDK's PushService without adding or overriding anything.
 */
package com.smart.shifang.app;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {


}
