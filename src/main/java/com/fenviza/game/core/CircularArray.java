/*
 * Keeps the most recent values in a fixed-capacity ring buffer. add writes after tail and
 * overwrites the oldest slot once every slot is used. get, the iterator and toList read from
 * oldest to newest. Cloning copies the backing array.
 */
package com.fenviza.game.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import nemesis.StringDecoder;

public final class CircularArray<T> implements Iterable<T>, Cloneable {
    private final Object[] arr;
    private int tail;
    private int _size;

    // Index of the oldest element once the buffer has filled up and wrapped.
    private final int getHead() {
        return this._size == this.arr.length ? (this.tail + 1) % this._size : 0;
    }

    public final void add(T t) {
        int length = this.arr.length;
        // Tail advances with wrap-around: with capacity 3, the fourth add moves tail from 2 to 0
        // and overwrites the oldest item, while size stays 3.
        int i = this.tail + 1;
        this.tail = i % this.arr.length;
        this.arr[this.tail] = t;
        if (this._size < length) {
            this._size++;
        }
    }

    public final T get(int index) {
        if (this._size == 0 || index >= this._size || index < 0) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        // Once full, logical index 0 is the slot after tail. With capacity 3, adding a, b, c, d
        // leaves [d, b, c] and head 1, so get(2) reads slot 0, d.
        if (this._size == this.arr.length) {
            return (T) this.arr[(getHead() + index) % this.arr.length];
        }
        // Before the buffer fills, items sit in slots 0 to size minus one.
        return (T) this.arr[index];
    }

    public final int getMaxIndex() {
        return this._size - 1;
    }

    public final int getSize() {
        return this._size;
    }

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private final AtomicInteger index = new AtomicInteger(0);

            @Override // java.util.Iterator
            public void remove() {
                throw new UnsupportedOperationException(StringDecoder.decode("", ""));
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                // Size is re-read on every call, and next goes through get, so items come out
                // oldest first.
                return this.index.get() < CircularArray.this.getSize();
            }

            @Override // java.util.Iterator
            public T next() {
                return CircularArray.this.get(this.index.getAndIncrement());
            }
        };
    }

    public final List<T> toList() {
        return CollectionsKt.toList(this);
    }

    public CircularArray(int amount) {
        this.arr = new Object[amount];
        // Starting at -1 makes the first add land in slot 0.
        this.tail = -1;
    }

    @Override // java.lang.Object
    public CircularArray<T> clone() {
        return new CircularArray<>(this);
    }

    public CircularArray(CircularArray<T> item) {
        Intrinsics.checkParameterIsNotNull(item, StringDecoder.decode("", ""));
        Object[] objArr = item.arr;
        // With the array copied, later adds to either buffer leave the other unchanged.
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
        Intrinsics.checkExpressionValueIsNotNull(objArrCopyOf, StringDecoder.decode("", ""));
        this.arr = objArrCopyOf;
        this._size = item._size;
        this.tail = item.tail;
    }
}
