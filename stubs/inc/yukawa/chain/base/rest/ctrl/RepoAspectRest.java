// Stand-in for the platform's base library: the repository routes over a RepoAspect.
package inc.yukawa.chain.base.rest.ctrl;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

import reactor.core.publisher.Mono;

public abstract class RepoAspectRest<K, V, F> extends RestControllerFlux {

    protected final RepoAspect<K, V, F> aspect;

    protected RepoAspectRest(RepoAspect<K, V, F> aspect) {
        this.aspect = aspect;
    }

    @GetMapping("/{key}")
    public Mono<V> load(@PathVariable("key") K key) {
        return aspect.load(key);
    }

    @PostMapping("/query")
    public Mono<QueryResult<V>> query(@RequestBody F filter) {
        return aspect.query(filter);
    }

    @PostMapping
    public Mono<EditResult> create(@RequestBody V value) {
        return aspect.create(value);
    }

    @PutMapping
    public Mono<EditResult> edit(@RequestBody V value) {
        return aspect.edit(value);
    }

    @DeleteMapping("/{key}")
    public Mono<EditResult> delete(@PathVariable("key") K key) {
        return aspect.delete(key);
    }
}
