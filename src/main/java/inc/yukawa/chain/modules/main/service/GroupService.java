/*
 * Keeps groups in memory through MemoryStore, keyed by name, and maps each GroupAspect call onto
 * the store's generic operations. Other services read this store directly for membership checks
 * and role derivation.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.GroupAspect;
import inc.yukawa.chain.modules.main.core.domain.group.Group;
import inc.yukawa.chain.modules.main.core.domain.group.GroupFilter;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class GroupService extends MemoryStore<Group, GroupFilter> implements GroupAspect {

    public GroupService() {
        // Keyword search matches the name or the description, ignoring case.
        super(Group::getName, GroupFilter::getKeyword, Group::getDescription);
    }

    @Override
    public Mono<QueryResult<Group>> queryGroups(GroupFilter filter) {
        // The filter itself must not be null, but a null keyword matches every group. The total
        // counts all matches before paging.
        return query(matches(filter.getKeyword()), filter.getPager());
    }

    @Override
    public Flux<Group> findGroups(GroupFilter filter) {
        return find(matches(filter.getKeyword()), filter.getPager());
    }

    @Override
    public Mono<Group> loadGroup(String name) {
        return load(name);
    }

    @Override
    public Mono<EditResult> createGroup(Group group) {
        return create(group);
    }

    @Override
    public Mono<EditResult> editGroup(Group group) {
        return edit(group);
    }

    @Override
    public Mono<EditResult> deleteGroup(String name) {
        return delete(name);
    }
}
