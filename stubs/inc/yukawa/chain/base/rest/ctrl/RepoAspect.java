// Stand-in for the platform's base library: an aspect that keeps one kind of entity by key.
package inc.yukawa.chain.base.rest.ctrl;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;

import reactor.core.publisher.Mono;

public interface RepoAspect<K, V, F> {

    Mono<V> load(K key);

    Mono<QueryResult<V>> query(F filter);

    Mono<EditResult> create(V value);

    Mono<EditResult> edit(V value);

    Mono<EditResult> delete(K key);
}
