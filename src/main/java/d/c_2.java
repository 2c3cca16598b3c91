/*
 * Immutable generic pair with value equality, a combined hash and "(first, second)" text; e_2.a
 * builds one.
 */
package d;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class c_2<A, B> implements Serializable {

  private final A first;

  private final B second;

  public c_2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  /**
   * a and c both return first, and b and d both return second.
   */
  public final A a() {
    return first;
  }

  public final B b() {
    return second;
  }

  public final A c() {
    return first;
  }

  public final B d() {
    return second;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof c_2)) return false;

    c_2 o = (c_2) other;

    // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the left value.
    if (!Intrinsics.areEqual(first, o.first)) return false;
    if (!Intrinsics.areEqual(second, o.second)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int theFirst;
    if (first != null) {
      theFirst = first.hashCode();
    } else {
      theFirst = 0;
    }

    int theSecond;
    if (second != null) {
      theSecond = second.hashCode();
    } else {
      theSecond = 0;
    }

    // A null part counts as 0 before combining, so parts hashing to 2 and 5 give 2 * 31 + 5 = 67.
    return theFirst * 31 + theSecond;
  }

  @Override
  public String toString() {
    // A pair of "x" and 5 prints as (x, 5), with null parts shown as null.
    return "(" + first + ", " + second + ')';
  }
}
