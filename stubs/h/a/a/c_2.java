// Stands in for the obfuscated greenrobot EventBus (h.a.a.c_2). Posting and sticky events are handed
// on to the real EventBus.getDefault(), so its @Subscribe subscribers get them; this class registers
// itself there as a catch-all subscriber and delivers every event to the @h.a.a.m methods it keeps,
// on the thread their mode asks. Both annotations thus share one bus.
package h.a.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class c_2 {
    private static c_2 defaultInstance;

    private final EventBus bus = EventBus.getDefault();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private c_2() {
        bus.register(this);
    }

    public static synchronized c_2 c() {
        if (defaultInstance == null) {
            defaultInstance = new c_2();
        }
        return defaultInstance;
    }

    /** register */
    public void p(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> cls = subscriber.getClass(); cls != null && !isSystemClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 1) continue;
                if (method.isAnnotationPresent(m.class)) methods.add(method);
            }
        }
        synchronized (this) {
            if (subscribers.containsKey(subscriber)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
            }
            subscribers.put(subscriber, methods);
        }
        for (Method method : methods) {
            if (method.getAnnotation(m.class).sticky()) {
                Object sticky = bus.getStickyEvent(method.getParameterTypes()[0]);
                if (sticky != null) deliver(subscriber, method, sticky);
            }
        }
    }

    /** unregister */
    public void s(Object subscriber) {
        synchronized (this) {
            subscribers.remove(subscriber);
        }
    }

    /** post */
    public void k(Object event) {
        bus.post(event);
    }

    /** postSticky */
    public void n(Object event) {
        bus.postSticky(event);
    }

    /** removeStickyEvent */
    public <T> T q(Class<T> eventType) {
        return bus.removeStickyEvent(eventType);
    }

    /** Every event posted on the real bus comes here and goes on to the @h.a.a.m subscribers. */
    @Subscribe
    public void onEvent(Object event) {
        List<Map.Entry<Object, List<Method>>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable invocation = new Runnable() {
            @Override
            public void run() {
                invoke(subscriber, method, event);
            }
        };
        switch (method.getAnnotation(m.class).threadMode()) {
            case MAIN:
                if (onMain) invocation.run(); else mainHandler.post(invocation);
                break;
            case BACKGROUND:
                if (onMain) background.execute(invocation); else invocation.run();
                break;
            default:
                invocation.run();
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            if (!subscribers.containsKey(subscriber)) return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to subscribing class " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new EventBusException(e);
        }
    }

    private static boolean isSystemClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
