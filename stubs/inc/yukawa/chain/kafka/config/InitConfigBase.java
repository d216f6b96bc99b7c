// Stand-in for the platform's Kafka library: a named init step, run once when the program is ready.
package inc.yukawa.chain.kafka.config;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;

public abstract class InitConfigBase {

    private final String name;

    protected InitConfigBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void init();

    @EventListener(ApplicationReadyEvent.class)
    public void onReady() {
        init();
    }
}
