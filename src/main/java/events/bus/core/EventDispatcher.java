package events.bus.core;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own door to the event bus. It posts on EventBus.getDefault(), so its
 * @Subscribe subscribers get the event.
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
