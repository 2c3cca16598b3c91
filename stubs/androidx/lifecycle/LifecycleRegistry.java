// Stand-in for androidx.lifecycle.LifecycleRegistry. The owner reports its events through handle(); observers get
// them through their methods annotated with @OnLifecycleEvent, and a late observer is first brought up to the
// current state.
package androidx.lifecycle;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.HashSet;

public class LifecycleRegistry extends Lifecycle {

    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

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
        // Every observer gets this one event as is; AndroidX steps each through any states in
        // between.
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
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                // AndroidX also calls ON_ANY methods and ones taking the owner, or the owner and
                // event; here only exact, parameterless matches run.
                boolean wanted = annotation != null && annotation.value() == event;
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
