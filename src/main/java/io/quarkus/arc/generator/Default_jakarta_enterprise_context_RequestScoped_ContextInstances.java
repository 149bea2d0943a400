/*
 * Holds at most one context instance handle for each of four fixed bean identifiers, each in a
 * volatile slot with its own ReentrantLock. Matching switches in computeIfAbsent, getIfPresent and
 * remove map an identifier string to its slot, and any other string raises
 * IllegalArgumentException. A slot is filled once by double-checked locking, read without a lock,
 * and cleared under its lock. getAllPresent and removeEach lock all four slots in the order 1, 2,
 * 0, 3 to read or clear them together.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.ContextInstanceHandle;
import io.quarkus.arc.impl.ContextInstances;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Default_jakarta_enterprise_context_RequestScoped_ContextInstances implements ContextInstances {

    /**
     * Null until the bean's handle is created; volatile so the lock-free reads see a handle stored
     * under instance0Lock.
     */
    private volatile ContextInstanceHandle instance0;

    private final Lock instance0Lock;

    private volatile ContextInstanceHandle instance1;

    private final Lock instance1Lock;

    private volatile ContextInstanceHandle instance2;

    private final Lock instance2Lock;

    private volatile ContextInstanceHandle instance3;

    private final Lock instance3Lock;

    public Default_jakarta_enterprise_context_RequestScoped_ContextInstances() {
        this.instance1Lock = new ReentrantLock();
        this.instance2Lock = new ReentrantLock();
        this.instance0Lock = new ReentrantLock();
        this.instance3Lock = new ReentrantLock();
    }

    /**
     * Here the cases map in order to slots 0 to 3, and getIfPresent and remove must keep these
     * same pairs. A null identifier makes the switch throw NullPointerException.
     */
    @Override
    public ContextInstanceHandle computeIfAbsent(String identifier, Supplier supplier) {
        switch (identifier) {
            case "XhIShbe7wunX9wMztTpKrgDxTbE":
                return computeInstance0(supplier);
            case "U3fuB4yO9MSr82V2xU36xFn98dk":
                return computeInstance1(supplier);
            case "Qby7zgDOyRL0j3YxdYwwuXFQIeE":
                return computeInstance2(supplier);
            case "wZmMvDNp9vnHCVrJyoFLskLkz8A":
                return computeInstance3(supplier);
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Runs the supplier only if the slot is still empty once the lock is held. Of two racing
     * callers, the second finds the first one's handle and returns it. A thrown exception or a
     * null result leaves the slot empty, so the next call runs the supplier again.
     */
    private ContextInstanceHandle computeInstance0(Supplier supplier) {
        ContextInstanceHandle handle = instance0;
        if (handle == null) {
            instance0Lock.lock();
            try {
                if (instance0 == null) {
                    instance0 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance0Lock.unlock();
            }
            return instance0;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance1(Supplier supplier) {
        ContextInstanceHandle handle = instance1;
        if (handle == null) {
            instance1Lock.lock();
            try {
                if (instance1 == null) {
                    instance1 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance1Lock.unlock();
            }
            return instance1;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance2(Supplier supplier) {
        ContextInstanceHandle handle = instance2;
        if (handle == null) {
            instance2Lock.lock();
            try {
                if (instance2 == null) {
                    instance2 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance2Lock.unlock();
            }
            return instance2;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance3(Supplier supplier) {
        ContextInstanceHandle handle = instance3;
        if (handle == null) {
            instance3Lock.lock();
            try {
                if (instance3 == null) {
                    instance3 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance3Lock.unlock();
            }
            return instance3;
        }
        return handle;
    }

    /**
     * Takes no lock and returns the slot's current handle, or null if none has been created or it
     * was removed.
     */
    @Override
    public ContextInstanceHandle getIfPresent(String identifier) {
        switch (identifier) {
            case "XhIShbe7wunX9wMztTpKrgDxTbE":
                return instance0;
            case "U3fuB4yO9MSr82V2xU36xFn98dk":
                return instance1;
            case "Qby7zgDOyRL0j3YxdYwwuXFQIeE":
                return instance2;
            case "wZmMvDNp9vnHCVrJyoFLskLkz8A":
                return instance3;
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    @Override
    public ContextInstanceHandle remove(String identifier) {
        switch (identifier) {
            case "XhIShbe7wunX9wMztTpKrgDxTbE":
                return removeInstance0();
            case "U3fuB4yO9MSr82V2xU36xFn98dk":
                return removeInstance1();
            case "Qby7zgDOyRL0j3YxdYwwuXFQIeE":
                return removeInstance2();
            case "wZmMvDNp9vnHCVrJyoFLskLkz8A":
                return removeInstance3();
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Swaps the slot to null under its lock and returns the old handle, or null if it was already
     * empty.
     */
    private ContextInstanceHandle removeInstance0() {
        instance0Lock.lock();
        ContextInstanceHandle removed = this.instance0;
        if (removed != null) {
            this.instance0 = null;
        }
        instance0Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance1() {
        instance1Lock.lock();
        ContextInstanceHandle removed = this.instance1;
        if (removed != null) {
            this.instance1 = null;
        }
        instance1Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance2() {
        instance2Lock.lock();
        ContextInstanceHandle removed = this.instance2;
        if (removed != null) {
            this.instance2 = null;
        }
        instance2Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance3() {
        instance3Lock.lock();
        ContextInstanceHandle removed = this.instance3;
        if (removed != null) {
            this.instance3 = null;
        }
        instance3Lock.unlock();
        return removed;
    }

    /**
     * Reads all four slots while holding every lock, so the snapshot reflects one moment, then
     * fills the set after unlocking. Empty slots are skipped, so a state with no filled slot gives
     * an empty set.
     */
    @Override
    public Set getAllPresent() {
        lockAll();
        ContextInstanceHandle i1 = this.instance1;
        ContextInstanceHandle i2 = this.instance2;
        ContextInstanceHandle i0 = this.instance0;
        ContextInstanceHandle i3 = this.instance3;
        unlockAll();
        Set result = new HashSet();
        if (i1 != null) {
            result.add(i1);
        }
        if (i2 != null) {
            result.add(i2);
        }
        if (i0 != null) {
            result.add(i0);
        }
        if (i3 != null) {
            result.add(i3);
        }
        return result;
    }

    /**
     * Clears all slots under every lock, then calls removeFunction outside the locks for each
     * handle that was present, in slot order 1, 2, 0, 3. If only slots 0 and 3 were filled, it is
     * called twice, with slot 0 first. A null removeFunction clears the slots without calling
     * anything.
     */
    @Override
    public void removeEach(Consumer removeFunction) {
        lockAll();
        ContextInstanceHandle i1 = instance1;
        if (i1 != null) {
            instance1 = null;
        }
        ContextInstanceHandle i2 = instance2;
        if (i2 != null) {
            instance2 = null;
        }
        ContextInstanceHandle i0 = instance0;
        if (i0 != null) {
            instance0 = null;
        }
        ContextInstanceHandle i3 = instance3;
        if (i3 != null) {
            instance3 = null;
        }
        unlockAll();
        if (removeFunction != null) {
            if (i1 != null) {
                removeFunction.accept(i1);
            }
            if (i2 != null) {
                removeFunction.accept(i2);
            }
            if (i0 != null) {
                removeFunction.accept(i0);
            }
            if (i3 != null) {
                removeFunction.accept(i3);
            }
        }
    }

    /**
     * Uses the same fixed order on every call, so concurrent lockAll callers queue on the first
     * lock instead of deadlocking.
     */
    private void lockAll() {
        instance1Lock.lock();
        instance2Lock.lock();
        instance0Lock.lock();
        instance3Lock.lock();
    }

    /**
     * Releases in the same order the locks were taken; any release order is fine once all are
     * held.
     */
    private void unlockAll() {
        instance1Lock.unlock();
        instance2Lock.unlock();
        instance0Lock.unlock();
        instance3Lock.unlock();
    }
}
