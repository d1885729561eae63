// Stand-in for Forge 47: IEventBus, here a plain bus that calls listeners by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener<E>(Class<E> type, Consumer<E> action) { }

    private final List<Listener<?>> listeners = new ArrayList<>();

    public <E> void addListener(Class<E> type, Consumer<E> action) {
        listeners.add(new Listener<>(type, action));
    }

    /** Registers each static @SubscribeEvent method of the class for its parameter's event type. */
    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                addListener(m.getParameterTypes()[0], event -> {
                    try {
                        m.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        for (Listener<?> l : new ArrayList<>(listeners)) {
            if (l.type.isInstance(event)) ((Consumer<Object>) l.action).accept(event);
        }
    }
}
