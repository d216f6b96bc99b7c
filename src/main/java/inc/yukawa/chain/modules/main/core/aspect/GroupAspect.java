/*
 * Declares the reactive operations on groups. Callers get paged queries and streams filtered by a
 * GroupFilter, lookup by name, and create, edit and delete calls that each answer with an
 * EditResult.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.domain.group.Group;
import inc.yukawa.chain.modules.main.core.domain.group.GroupFilter;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface GroupAspect {

    Mono<QueryResult<Group>> queryGroups(GroupFilter filter);

    Flux<Group> findGroups(GroupFilter filter);

    Mono<Group> loadGroup(String name);

    Mono<EditResult> createGroup(Group group);

    Mono<EditResult> editGroup(Group group);

    Mono<EditResult> deleteGroup(String name);
}
