/*
 * Provides the generic in-memory repository behind the services. Entities sit in a sorted
 * concurrent map under a string key, and three kinds of function pull out the key, a filter's
 * keyword, and extra text fields searched by keyword. Reads go through matches, then list and
 * page, and come back as a Flux or a QueryResult. Writes go through create, edit, delete or put.
 * Failures become ResponseStatusException with an HTTP status. Other services in the package read
 * items and call get on these stores directly.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.core.filter.Pager;
import inc.yukawa.chain.base.rest.ctrl.RepoAspect;

import java.beans.PropertyDescriptor;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Keeps one kind of entity in memory, in key order, under the rules the aspects share. It stands in
 * for the platform's Kafka and index stores.
 */
public class MemoryStore<V, F> implements RepoAspect<String, V, F> {

    /**
     * ConcurrentSkipListMap keeps keys sorted for listings and allows concurrent reads and writes;
     * it rejects null keys, which keyOf blocks on the write path.
     */
    protected final Map<String, V> items = new ConcurrentSkipListMap<>();
    private final Function<V, String> key;
    private final Function<F, String> keyword;
    /**
     * Extra text fields that keyword search checks in addition to the key.
     */
    private final List<Function<V, String>> names;

    @SafeVarargs
    public MemoryStore(Function<V, String> key, Function<F, String> keyword, Function<V, String>... names) {
        this.key = key;
        this.keyword = keyword;
        this.names = List.of(names);
    }

    /**
     * Fails with BAD_REQUEST and names the field, e.g. "email is mandatory".
     */
    static void require(boolean given, String what) {
        if (!given) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, what + " is mandatory");
        }
    }

    /**
     * Null, empty and whitespace-only strings all count as not given.
     */
    static boolean given(String value) {
        return value != null && !value.isBlank();
    }

    /**
     * A null wanted value acts as a wildcard; otherwise an exact, case-sensitive match is needed.
     */
    static boolean is(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    static <T> List<T> orEmpty(List<T> list) {
        return list == null ? List.of() : list;
    }

    /** Copies the non-null properties of source onto target. */
    static void merge(Object source, Object target) {
        BeanWrapper from = new BeanWrapperImpl(source);
        BeanWrapper to = new BeanWrapperImpl(target);
        // Visits every readable property of the source, including "class", which is skipped
        // because the target cannot write it.
        for (PropertyDescriptor property : from.getPropertyDescriptors()) {
            Object value = from.getPropertyValue(property.getName());
            // Null values are skipped, so a merge never clears a field on the target.
            if (value != null && to.isWritableProperty(property.getName())) {
                to.setPropertyValue(property.getName(), value);
            }
        }
    }

    static ResponseStatusException notFound(String key) {
        return new ResponseStatusException(HttpStatus.NOT_FOUND, "unknown: " + key);
    }

    /**
     * Throws NOT_FOUND for a null or unknown key instead of returning null; callers use this to
     * validate references before changing anything.
     */
    V get(String key) {
        V value = key == null ? null : items.get(key);
        if (value == null) {
            throw notFound(key);
        }
        return value;
    }

    /**
     * A null or blank key fails with BAD_REQUEST before the map is touched.
     */
    String keyOf(V value) {
        String k = key.apply(value);
        require(given(k), "key");
        return k;
    }

    /**
     * Inserts or overwrites without the existence checks that create and edit make.
     */
    V put(V value) {
        items.put(keyOf(value), value);
        return value;
    }

    /**
     * A null keyword matches everything. Otherwise a value matches when its key or any name field
     * contains the keyword, ignoring case, so "adm" matches key "Admins". Null fields never match.
     */
    Predicate<V> matches(String keyword) {
        if (keyword == null) {
            return value -> true;
        }
        String part = keyword.toLowerCase();
        return value -> Stream.concat(Stream.of(key), names.stream()).map(name -> name.apply(value))
                .anyMatch(text -> text != null && text.toLowerCase().contains(part));
    }

    /**
     * Results come out in key order because the map is sorted.
     */
    List<V> list(Predicate<V> filter) {
        return items.values().stream().filter(filter).collect(Collectors.toList());
    }

    /**
     * Cuts one page out of the list, clamping firstResult and pageSize to its size. For 25 items,
     * first 20 and size 10 give items 20 to 24, and first 30 gives an empty page. A null pager
     * returns everything, and a missing pageSize runs to the end.
     */
    static <T> List<T> page(List<T> all, Pager pager) {
        if (pager == null) {
            return all;
        }
        int first = pager.getFirstResult() == null ? 0 : Math.min(pager.getFirstResult(), all.size());
        int last = pager.getPageSize() == null ? all.size() : Math.min(all.size(), first + pager.getPageSize());
        return all.subList(first, last);
    }

    Flux<V> find(Predicate<V> filter, Pager pager) {
        return Flux.fromIterable(page(list(filter), pager));
    }

    /**
     * The total is counted before paging, so it reports all matches rather than the size of the
     * page.
     */
    Mono<QueryResult<V>> query(Predicate<V> filter, Pager pager) {
        List<V> all = list(filter);
        return Mono.just(new QueryResult<>(page(all, pager), all.size()));
    }

    @Override
    public Mono<V> load(String key) {
        return Mono.justOrEmpty(items.get(key));
    }

    @Override
    public Mono<QueryResult<V>> query(F filter) {
        return query(matches(keyword.apply(filter)), null);
    }

    @Override
    public Mono<EditResult> create(V value) {
        // Deferred until subscription, so nothing is stored unless the result is subscribed.
        return Mono.fromCallable(() -> {
            String k = keyOf(value);
            // putIfAbsent makes the check and the insert one atomic step, so when two creates race
            // on a key only one succeeds and the other gets CONFLICT.
            if (items.putIfAbsent(k, value) != null) {
                throw new ResponseStatusException(HttpStatus.CONFLICT, "exists: " + k);
            }
            return new EditResult(k);
        });
    }

    @Override
    public Mono<EditResult> edit(V value) {
        return Mono.fromCallable(() -> {
            String k = keyOf(value);
            // replace writes only when the key already exists, so edit never creates; an unknown
            // key gives NOT_FOUND.
            if (items.replace(k, value) == null) {
                throw notFound(k);
            }
            return new EditResult(k);
        });
    }

    @Override
    public Mono<EditResult> delete(String key) {
        return Mono.fromCallable(() -> {
            // A key that is not stored gives NOT_FOUND rather than a silent success.
            if (items.remove(key) == null) {
                throw notFound(key);
            }
            return new EditResult(key);
        });
    }
}
