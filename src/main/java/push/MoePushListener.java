package push;

import com.moengage.pushbase.push.PushMessageListener;

/**
 * Receives MoEngage push callbacks; the SDK's own handling applies.
 */
public class MoePushListener extends PushMessageListener {
}
