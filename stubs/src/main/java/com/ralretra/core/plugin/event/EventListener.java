// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin.event;

import com.ralretra.core.event.Event;

public interface EventListener {
    void init();

    void onChangeEvent(Event event);

    void destroy();
}
