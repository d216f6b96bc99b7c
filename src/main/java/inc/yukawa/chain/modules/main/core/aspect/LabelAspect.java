/*
 * Extends the generic label repository with two calls that report a tag being assigned to, or
 * removed from, the label with the given key.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.label.Label;
import inc.yukawa.chain.base.core.domain.label.LabelFilter;
import inc.yukawa.chain.base.rest.ctrl.RepoAspect;

import reactor.core.publisher.Mono;

public interface LabelAspect extends RepoAspect<String, Label, LabelFilter> {

    Mono<Label> tagAssigned(String key);

    Mono<Label> tagRemoved(String key);
}
