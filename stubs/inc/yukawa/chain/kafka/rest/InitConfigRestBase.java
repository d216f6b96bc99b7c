// Stand-in for the platform's Kafka library: runs every init step again on request.
package inc.yukawa.chain.kafka.rest;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.kafka.config.InitConfigBase;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;

import reactor.core.publisher.Flux;

public abstract class InitConfigRestBase {

    private final List<InitConfigBase> configs;

    protected InitConfigRestBase(List<InitConfigBase> configs) {
        this.configs = configs;
    }

    @PostMapping
    public Flux<EditResult> init() {
        return Flux.fromIterable(configs).map(config -> {
            config.init();
            return new EditResult(config.getName());
        });
    }
}
