/*
 * Immutable pair with value equality. equals compares both parts with Objects.equals, so two nulls
 * compare equal, and hashCode combines them with Objects.hash to stay consistent with equals.
 */
package com.dorlavia.util;

/**
 * Two values, equal when both are equal.
 */
public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Rejects null. Because generics are erased, any Pair passes this check whatever its type
        // arguments.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return java.util.Objects.equals(first, other.first) && java.util.Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second);
    }
}
