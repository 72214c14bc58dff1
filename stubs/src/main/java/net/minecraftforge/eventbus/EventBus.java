// Stand-in for Forge 47's EventBus: dispatches events by type to listeners and @SubscribeEvent methods.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type null: a lambda whose parameter type is only known to its own cast (see post)
    private record Listener(Class<?> type, Object generic, Consumer<Object> call) {}
    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            Object generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            listeners.add(new Listener(m.getParameterTypes()[0], generic, e -> {
                try { m.invoke(statics ? null : target, e); } catch (InvocationTargetException x) { throwUnchecked(x.getCause()); } catch (IllegalAccessException x) { throw new IllegalStateException(x); }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) { listeners.add(new Listener(null, null, (Consumer<Object>) (Consumer<?>) listener)); }

    public boolean post(Event event) {
        Object generic = event instanceof GenericEvent<?> g ? g.getGenericType() : null;
        for (Listener l : List.copyOf(listeners)) {
            if (l.type == null) {
                try { l.call.accept(event); } catch (ClassCastException x) {
                    // the lambda's own parameter cast failed (its frame is hidden, so ours is on top): not its event type
                    if (!x.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw x;
                }
            } else if (l.type.isInstance(event) && (l.generic == null || l.generic == generic)) l.call.accept(event);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> void throwUnchecked(Throwable t) throws X { throw (X) t; }
}
