/*
 * Derives roles on each call from the role names in GroupService's store. Roles have no storage of
 * their own, so a role vanishes once no group names it.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.RolesAspect;
import inc.yukawa.chain.security.domain.RoleInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * The roles are those that any group names.
 */
@Service
public class RolesService implements RolesAspect {

    private final GroupService groups;

    public RolesService(GroupService groups) {
        this.groups = groups;
    }

    @Override
    public Flux<RoleInfo> findRoles(RoleInfo filter) {
        return Flux.fromIterable(roles(filter));
    }

    @Override
    public Mono<QueryResult<RoleInfo>> queryRoles(RoleInfo filter) {
        // The total equals the list size, because no paging is applied.
        List<RoleInfo> roles = roles(filter);
        return Mono.just(new QueryResult<>(roles, roles.size()));
    }

    @Override
    public Mono<RoleInfo> loadRole(String name) {
        // Lists all roles and takes the first whose name equals the given one exactly,
        // case-sensitive; the Mono is empty when no group names it.
        return findRoles(new RoleInfo()).filter(role -> role.getName().equals(name)).next();
    }

    /**
     * Gathers every group's role names, drops duplicates, sorts them, and keeps those that contain
     * the filter name ignoring case. Groups with [admin, user] and [user, audit] and filter "U"
     * give audit, then user.
     */
    private List<RoleInfo> roles(RoleInfo filter) {
        // A null filter name becomes a pattern that every role name contains, so all roles are
        // returned.
        String part = filter.getName() == null ? "" : filter.getName().toLowerCase();
        return groups.items.values().stream()
                .flatMap(group -> MemoryStore.orEmpty(group.getRoles()).stream())
                .distinct().sorted()
                .filter(name -> name.toLowerCase().contains(part))
                .map(name -> {
                    RoleInfo role = new RoleInfo();
                    role.setName(name);
                    return role;
                })
                .collect(Collectors.toList());
    }
}
