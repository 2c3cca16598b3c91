// Stand-in for androidx.lifecycle.Lifecycle / LifecycleRegistry under its obfuscated name, as an
// androidx.lifecycle.Lifecycle: a(g_2) = addObserver, c(g_2) = removeObserver, nested a_2 = Lifecycle.Event.
// The owner reports its events through handle(); observers get them through methods annotated with either
// @androidx.lifecycle.OnLifecycleEvent or @b.o.o, and a late observer is first brought up to the current state.
package b.o;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

public class e_2 extends Lifecycle {

    public enum a_2 { ON_DESTROY }

    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public void a(g_2 observer) {
        addObserver(observer);
    }

    public void c(g_2 observer) {
        removeObserver(observer);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        Event[] up = {Event.ON_CREATE, Event.ON_START, Event.ON_RESUME};
        for (Event event : up) {
            if (state == State.DESTROYED || !state.isAtLeast(event.getTargetState())) {
                break;
            }
            dispatch(observer, event);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handle(Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) {
                dispatch(observer, event);
            }
        }
    }

    private static void dispatch(LifecycleObserver observer, Event event) {
        HashSet<String> seen = new HashSet<>();
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                OnLifecycleEvent real = method.getAnnotation(OnLifecycleEvent.class);
                o obfuscated = method.getAnnotation(o.class);
                boolean wanted = (real != null && real.value() == event)
                        || (obfuscated != null && obfuscated.value().name().equals(event.name()));
                if (!wanted || method.getParameterTypes().length != 0 || !seen.add(method.getName())) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(observer);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
