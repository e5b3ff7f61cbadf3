// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * A Forge event bus taking classes with static listeners. Forge's class transformer makes
 * package-private listeners public, so they are taken too; a private one is an error. Single
 * listeners are added with their event type.
 */
public class EventBus {
    private record Listener(Consumer<Event> call, Class<?> eventType, EventPriority priority, boolean receiveCanceled) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            int modifiers = method.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isPrivate(modifiers) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener must be a non-private static method taking one event: " + method);
            }
            method.setAccessible(true);
            add(new Listener(event -> invoke(method, event), method.getParameterTypes()[0], subscribe.priority(),
                    subscribe.receiveCanceled()));
        }
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        add(new Listener(event -> consumer.accept(eventType.cast(event)), eventType, priority, receiveCanceled));
    }

    private void add(Listener listener) {
        this.listeners.add(listener);
        this.listeners.sort(Comparator.comparing(Listener::priority));
    }

    /**
     * Calls each listener whose event type is the event's class or a superclass of it; true when
     * the event ended canceled.
     */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(this.listeners)) {
            if (!listener.eventType().isInstance(event) || (event.isCanceled() && !listener.receiveCanceled())) {
                continue;
            }
            listener.call().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
