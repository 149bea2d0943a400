/*
 * Holds at most one context instance handle for each of eight fixed bean identifiers, each in its
 * own volatile slot guarded by its own ReentrantLock. computeIfAbsent, getIfPresent and remove map
 * an identifier string to a slot through matching switch statements and throw
 * IllegalArgumentException for any other string. Creation uses double-checked locking, so the
 * supplier runs under the slot's lock only while the slot is empty, and reading a filled slot
 * takes no lock. getAllPresent and removeEach take all eight locks through lockAll in one fixed
 * order to see or clear every slot at once. They release the locks through unlockAll before
 * building the result or running callbacks.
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

public class Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances implements ContextInstances {

    /**
     * Slot for one bean's handle, where null means no instance yet. volatile lets the unlocked
     * reads in computeInstance0 and getIfPresent see a handle that was stored under the lock.
     * Every write to it happens while instance0Lock is held, either alone or through lockAll.
     */
    private volatile ContextInstanceHandle instance0;

    /**
     * Guards every write to instance0; each of the other seven slots pairs its handle field with
     * its own lock in the same way.
     */
    private final Lock instance0Lock;

    private volatile ContextInstanceHandle instance1;

    private final Lock instance1Lock;

    private volatile ContextInstanceHandle instance2;

    private final Lock instance2Lock;

    private volatile ContextInstanceHandle instance3;

    private final Lock instance3Lock;

    private volatile ContextInstanceHandle instance4;

    private final Lock instance4Lock;

    private volatile ContextInstanceHandle instance5;

    private final Lock instance5Lock;

    private volatile ContextInstanceHandle instance6;

    private final Lock instance6Lock;

    private volatile ContextInstanceHandle instance7;

    private final Lock instance7Lock;

    /**
     * All eight locks are final, so each must be assigned exactly once here; the order of
     * assignment has no effect.
     */
    public Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances() {
        this.instance1Lock = new ReentrantLock();
        this.instance7Lock = new ReentrantLock();
        this.instance0Lock = new ReentrantLock();
        this.instance6Lock = new ReentrantLock();
        this.instance2Lock = new ReentrantLock();
        this.instance5Lock = new ReentrantLock();
        this.instance4Lock = new ReentrantLock();
        this.instance3Lock = new ReentrantLock();
    }

    /**
     * The slot mapping does not follow case position: the third case uses slot 5. getIfPresent and
     * remove must keep exactly these identifier-to-slot pairs, or one identifier would create in
     * one slot and read or remove from another. A null identifier makes the string switch throw
     * NullPointerException.
     */
    @Override
    public ContextInstanceHandle computeIfAbsent(String identifier, Supplier supplier) {
        switch (identifier) {
            case "wWBl918VgGsM__l-N85rcVwN2YI":
                return computeInstance0(supplier);
            case "1FeWIqEvnh2N4mTzKA-MGMmifwM":
                return computeInstance1(supplier);
            case "sU9Fe8H4ZUWUB8eppNQeV2RiHP4":
                return computeInstance5(supplier);
            case "Pn4Vt51SJF9pyV1diz4pwHm0XFA":
                return computeInstance7(supplier);
            case "8_76GnI0oMq_T-rPM7hiNcI1g3Q":
                return computeInstance6(supplier);
            case "F7VHp9arr6XiMZQQDIr9Oz5JJ2I":
                return computeInstance2(supplier);
            case "5jXcCrYDNhX3go6lUuq7IodPpG8":
                return computeInstance4(supplier);
            case "r_KSpg8ubODj35-LExTieWXbxwo":
                return computeInstance3(supplier);
            default:
                // Reached for any identifier outside the eight known ones, and no slot is touched.
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Double-checked creation. If two threads both find the slot empty, the first to lock runs the
     * supplier and stores its handle. The second gets the lock afterwards, sees the slot filled,
     * skips the supplier and returns that same handle. If the supplier throws, the finally block
     * releases the lock and the slot stays null, so a later call tries again; a null result
     * likewise leaves the slot empty.
     */
    private ContextInstanceHandle computeInstance0(Supplier supplier) {
        ContextInstanceHandle handle = instance0;
        if (handle == null) {
            instance0Lock.lock();
            try {
                // Re-check under the lock, since another thread may have filled the slot after the
                // unlocked read above.
                if (instance0 == null) {
                    instance0 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance0Lock.unlock();
            }
            // Re-reads the field rather than returning the local, which still holds the null seen
            // before locking.
            return instance0;
        }
        return handle;
    }

    /**
     * Same double-checked creation as computeInstance0, applied to slot 1 and its lock; the
     * remaining computeInstance methods differ only in the slot they use.
     */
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

    private ContextInstanceHandle computeInstance4(Supplier supplier) {
        ContextInstanceHandle handle = instance4;
        if (handle == null) {
            instance4Lock.lock();
            try {
                if (instance4 == null) {
                    instance4 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance4Lock.unlock();
            }
            return instance4;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance5(Supplier supplier) {
        ContextInstanceHandle handle = instance5;
        if (handle == null) {
            instance5Lock.lock();
            try {
                if (instance5 == null) {
                    instance5 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance5Lock.unlock();
            }
            return instance5;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance6(Supplier supplier) {
        ContextInstanceHandle handle = instance6;
        if (handle == null) {
            instance6Lock.lock();
            try {
                if (instance6 == null) {
                    instance6 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance6Lock.unlock();
            }
            return instance6;
        }
        return handle;
    }

    private ContextInstanceHandle computeInstance7(Supplier supplier) {
        ContextInstanceHandle handle = instance7;
        if (handle == null) {
            instance7Lock.lock();
            try {
                if (instance7 == null) {
                    instance7 = (ContextInstanceHandle) supplier.get();
                }
            } finally {
                instance7Lock.unlock();
            }
            return instance7;
        }
        return handle;
    }

    /**
     * Lock-free read of the mapped slot, using the same identifier-to-slot pairs as
     * computeIfAbsent; returns null while that bean has no instance.
     */
    @Override
    public ContextInstanceHandle getIfPresent(String identifier) {
        switch (identifier) {
            case "wWBl918VgGsM__l-N85rcVwN2YI":
                return instance0;
            case "1FeWIqEvnh2N4mTzKA-MGMmifwM":
                return instance1;
            case "sU9Fe8H4ZUWUB8eppNQeV2RiHP4":
                return instance5;
            case "Pn4Vt51SJF9pyV1diz4pwHm0XFA":
                return instance7;
            case "8_76GnI0oMq_T-rPM7hiNcI1g3Q":
                return instance6;
            case "F7VHp9arr6XiMZQQDIr9Oz5JJ2I":
                return instance2;
            case "5jXcCrYDNhX3go6lUuq7IodPpG8":
                return instance4;
            case "r_KSpg8ubODj35-LExTieWXbxwo":
                return instance3;
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Uses the same identifier-to-slot pairs as computeIfAbsent and returns the handle taken out
     * of the slot, or null if the slot was already empty.
     */
    @Override
    public ContextInstanceHandle remove(String identifier) {
        switch (identifier) {
            case "wWBl918VgGsM__l-N85rcVwN2YI":
                return removeInstance0();
            case "1FeWIqEvnh2N4mTzKA-MGMmifwM":
                return removeInstance1();
            case "sU9Fe8H4ZUWUB8eppNQeV2RiHP4":
                return removeInstance5();
            case "Pn4Vt51SJF9pyV1diz4pwHm0XFA":
                return removeInstance7();
            case "8_76GnI0oMq_T-rPM7hiNcI1g3Q":
                return removeInstance6();
            case "F7VHp9arr6XiMZQQDIr9Oz5JJ2I":
                return removeInstance2();
            case "5jXcCrYDNhX3go6lUuq7IodPpG8":
                return removeInstance4();
            case "r_KSpg8ubODj35-LExTieWXbxwo":
                return removeInstance3();
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Takes and clears the slot under its lock. A concurrent computeInstance0 therefore either
     * returns the old handle before this runs, or finds the slot empty afterwards and creates a
     * new one.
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

    private ContextInstanceHandle removeInstance4() {
        instance4Lock.lock();
        ContextInstanceHandle removed = this.instance4;
        if (removed != null) {
            this.instance4 = null;
        }
        instance4Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance5() {
        instance5Lock.lock();
        ContextInstanceHandle removed = this.instance5;
        if (removed != null) {
            this.instance5 = null;
        }
        instance5Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance6() {
        instance6Lock.lock();
        ContextInstanceHandle removed = this.instance6;
        if (removed != null) {
            this.instance6 = null;
        }
        instance6Lock.unlock();
        return removed;
    }

    private ContextInstanceHandle removeInstance7() {
        instance7Lock.lock();
        ContextInstanceHandle removed = this.instance7;
        if (removed != null) {
            this.instance7 = null;
        }
        instance7Lock.unlock();
        return removed;
    }

    /**
     * Builds a snapshot of every filled slot. Holding all locks during the reads means no slot can
     * be filled or cleared partway through them. The HashSet is built after unlocking to keep the
     * locked section short, and an empty set comes back when no slot is filled.
     */
    @Override
    public Set getAllPresent() {
        lockAll();
        ContextInstanceHandle i1 = this.instance1;
        ContextInstanceHandle i7 = this.instance7;
        ContextInstanceHandle i0 = this.instance0;
        ContextInstanceHandle i6 = this.instance6;
        ContextInstanceHandle i2 = this.instance2;
        ContextInstanceHandle i5 = this.instance5;
        ContextInstanceHandle i4 = this.instance4;
        ContextInstanceHandle i3 = this.instance3;
        unlockAll();
        Set result = new HashSet();
        if (i1 != null) {
            result.add(i1);
        }
        if (i7 != null) {
            result.add(i7);
        }
        if (i0 != null) {
            result.add(i0);
        }
        if (i6 != null) {
            result.add(i6);
        }
        if (i2 != null) {
            result.add(i2);
        }
        if (i5 != null) {
            result.add(i5);
        }
        if (i4 != null) {
            result.add(i4);
        }
        if (i3 != null) {
            result.add(i3);
        }
        return result;
    }

    /**
     * Empties every slot in one locked section, then passes each removed handle to removeFunction
     * only after unlockAll. The callback therefore runs with no lock of this object held, and
     * other threads may fill slots again meanwhile. With slots 0 and 3 filled, both are cleared
     * and the callback sees slot 0's handle before slot 3's, following the order 1, 7, 0, 6, 2, 5,
     * 4, 3. A null removeFunction still clears the slots but calls nothing.
     */
    @Override
    public void removeEach(Consumer removeFunction) {
        lockAll();
        ContextInstanceHandle i1 = instance1;
        if (i1 != null) {
            instance1 = null;
        }
        ContextInstanceHandle i7 = instance7;
        if (i7 != null) {
            instance7 = null;
        }
        ContextInstanceHandle i0 = instance0;
        if (i0 != null) {
            instance0 = null;
        }
        ContextInstanceHandle i6 = instance6;
        if (i6 != null) {
            instance6 = null;
        }
        ContextInstanceHandle i2 = instance2;
        if (i2 != null) {
            instance2 = null;
        }
        ContextInstanceHandle i5 = instance5;
        if (i5 != null) {
            instance5 = null;
        }
        ContextInstanceHandle i4 = instance4;
        if (i4 != null) {
            instance4 = null;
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
            if (i7 != null) {
                removeFunction.accept(i7);
            }
            if (i0 != null) {
                removeFunction.accept(i0);
            }
            if (i6 != null) {
                removeFunction.accept(i6);
            }
            if (i2 != null) {
                removeFunction.accept(i2);
            }
            if (i5 != null) {
                removeFunction.accept(i5);
            }
            if (i4 != null) {
                removeFunction.accept(i4);
            }
            if (i3 != null) {
                removeFunction.accept(i3);
            }
        }
    }

    /**
     * Takes the eight locks in one fixed order on every call, so two threads inside lockAll cannot
     * each hold a lock the other is waiting for. The single-slot methods take only one lock each,
     * so they cannot form a cycle with it.
     */
    private void lockAll() {
        instance1Lock.lock();
        instance7Lock.lock();
        instance0Lock.lock();
        instance6Lock.lock();
        instance2Lock.lock();
        instance5Lock.lock();
        instance4Lock.lock();
        instance3Lock.lock();
    }

    /**
     * Releases all eight locks; only the acquisition order in lockAll matters for deadlock, not
     * this release order.
     */
    private void unlockAll() {
        instance1Lock.unlock();
        instance7Lock.unlock();
        instance0Lock.unlock();
        instance6Lock.unlock();
        instance2Lock.unlock();
        instance5Lock.unlock();
        instance4Lock.unlock();
        instance3Lock.unlock();
    }
}
