// Stand-in for androidx.lifecycle.OnLifecycleEvent under its obfuscated name: marks an observer method that
// b.o.e_2 calls on the given event.
package b.o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface o {
    e_2.a_2 value();
}
