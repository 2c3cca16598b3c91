/*
 * Immutable generic triple whose equality compares all three parts in order. Its hash combines the
 * three part hashes, and its text reads "(first, second, third)".
 */
package d;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class d_2<A, B, C> implements Serializable {

  private final A first;

  private final B second;

  private final C third;

  public d_2(A first, B second, C third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * a, b and c return the first, second and third values respectively.
   */
  public final A a() {
    return first;
  }

  public final B b() {
    return second;
  }

  public final C c() {
    return third;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof d_2)) return false;

    d_2 o = (d_2) other;

    // Each part is compared with Intrinsics.areEqual, so null equals null and anything else uses
    // the left value's equals.
    if (!Intrinsics.areEqual(first, o.first)) return false;
    if (!Intrinsics.areEqual(second, o.second)) return false;
    if (!Intrinsics.areEqual(third, o.third)) return false;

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

    int theThird;
    if (third != null) {
      theThird = third.hashCode();
    } else {
      theThird = 0;
    }

    // Null parts count as 0; hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
    return (theFirst * 31 + theSecond) * 31 + theThird;
  }

  @Override
  public String toString() {
    // The empty string makes the expression string concatenation from the first '+', so '(' is
    // joined as text with the generic values.
    return '(' + "" + first + ", " + second + ", " + third + ')';
  }
}
