/*
 * Lets a component say whether it subscribes to the default EventBus.
 */
package com.dorrivik.talrirel.basicres.base.eventbus;

public interface EventBusSetting {
    boolean getEventBusSetting();
}
