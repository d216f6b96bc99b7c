/*
 * Keeps labels in memory keyed by key, together with a usage count that tag assignment raises and
 * tag removal lowers.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.label.Label;
import inc.yukawa.chain.base.core.domain.label.LabelFilter;
import inc.yukawa.chain.modules.main.core.aspect.LabelAspect;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class LabelService extends MemoryStore<Label, LabelFilter> implements LabelAspect {

    public LabelService() {
        super(Label::getKey, LabelFilter::getKeyword, Label::getName);
    }

    @Override
    public Mono<Label> tagAssigned(String key) {
        // The count changes only when the Mono is subscribed, and any failure arrives as an error
        // signal.
        return Mono.fromCallable(() -> count(key, 1));
    }

    @Override
    public Mono<Label> tagRemoved(String key) {
        return Mono.fromCallable(() -> count(key, -1));
    }

    /**
     * Synchronized because this is a read-modify-write, so concurrent calls on a label cannot lose
     * updates. An unknown key fails with NOT_FOUND, and the count is floored at zero: count 0 with
     * change -1 stays 0.
     */
    private synchronized Label count(String key, int change) {
        Label label = get(key);
        label.setCount(Math.max(0, label.getCount() + change));
        return label;
    }
}
