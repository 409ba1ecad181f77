// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public class IEventBus {
    private final List<Object> targets = new ArrayList<>();

    public void register(Object target) { targets.add(target); }

    /**
     * Calls handlers in registration order, with no priorities, cancellation or generic filtering
     * as in Forge.
     */
    public <E> E post(E event) {
        for (Object target : targets) {
            boolean type = target instanceof Class;
            for (Method method : (type ? (Class<?>) target : target.getClass()).getMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != type
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(type ? null : target, event);
                } catch (ReflectiveOperationException error) {
                    throw new RuntimeException(error.getCause());
                }
            }
        }
        return event;
    }
}
