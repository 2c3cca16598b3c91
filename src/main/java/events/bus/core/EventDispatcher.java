package events.bus.core;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own door to the event bus. It posts on EventBus.getDefault(), the bus behind
 * h.a.a.c_2 too, so subscribers of either annotation get the event.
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
