/*
 * Checks two pieces of app.tasks. A completion source's task takes exactly one outcome and tells
 * its listeners only once. The pair and triple types compare and hash by their field values. Each
 * test builds its own objects, so no state is shared between them.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** app.tasks completes once; the d.* pair and triple. */
public class TasksTest {

    @Test
    public void taskCompletesOnceAndTellsItsListeners() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Task<String>> completed = new ArrayList<>();
        // The test gives the queue its own deque and adds a recorder that keeps every task it is
        // handed, so the list's size shows how often listeners ran.
        source.task.completionQueue.listeners = new ArrayDeque<>();
        source.task.completionQueue.listeners.add(completed::add);
        source.setResult("first");
        assertEquals(1, completed.size());
        assertSame(source.task, completed.get(0));
        assertEquals("first", source.task.result);

        // Once a result is set, the throwing setters raise IllegalStateException and the try forms
        // return false. Neither changes the result or calls the listener again.
        assertThrows(IllegalStateException.class, () -> source.setResult("second"));
        assertThrows(IllegalStateException.class, () -> source.setException(new Exception()));
        assertFalse(source.trySetResult("third"));
        assertFalse(source.trySetException(new Exception()));
        assertEquals("first", source.task.result);
        assertEquals(1, completed.size());

        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        assertThrows(NullPointerException.class, () -> failed.setException(null));
        Exception failure = new Exception();
        // The rejected null left the source open, so this first real failure still completes it.
        assertTrue(failed.trySetException(failure));
        assertThrows(IllegalStateException.class, () -> failed.setResult("late"));
        assertSame(failure, failed.task.exception);

        TaskCompletionSource<String> thrown = new TaskCompletionSource<>();
        thrown.setException(failure);
        assertSame(failure, thrown.task.exception);
    }

    @Test
    public void pairAndTripleCompareByTheirValues() {
        d.c_2<String, Integer> pair = d.e_2.a("a", 1);
        assertEquals(pair, new d.c_2<>("a", 1));
        assertEquals(new d.c_2<>(null, null), new d.c_2<>(null, null));
        assertNotEquals(pair, new d.c_2<>("a", 2));
        assertNotEquals(pair, new d.d_2<>("a", 1, null));
        // 31 matches 31 × 1 + 0, and the next line shows that a null second field hashes the same
        // as 0.
        assertEquals(31, new d.c_2<>(1, 0).hashCode());
        assertEquals(31, new d.c_2<>(1, null).hashCode());

        d.d_2<Integer, Integer, Integer> triple = new d.d_2<>(1, 2, 3);
        assertEquals(new d.d_2<>(1, 2, 3), triple);
        assertNotEquals(new d.d_2<>(3, 2, 1), triple);
        // 1026 matches (1 × 31 + 2) × 31 + 3. Under the same fold the reversed triple gives (3 ×
        // 31 + 2) × 31 + 1 = 2946, so the next line expects the hashes to differ.
        assertEquals(1026, triple.hashCode());
        assertNotEquals(new d.d_2<>(3, 2, 1).hashCode(), triple.hashCode());
        assertEquals("(1, 2, 3)", triple.toString());
    }
}
