package com.meldaza.delikabeads.utiles;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MediatorLiveData whose values are single events: each value set reaches an observer once,
 * so a message is not shown again when a screen is recreated and observes anew.
 */
public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T> {

    private final AtomicBoolean pendiente = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Only the first observer to see a value receives it; with several observers the others
        // miss it.
        super.observe(owner, t -> {
            if (pendiente.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T t) {
        pendiente.set(true);
        super.setValue(t);
    }
}
