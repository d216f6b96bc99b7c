/*
 * Declares read-only access to roles: a stream or a counted query matched by a RoleInfo filter,
 * and lookup by name.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.security.domain.RoleInfo;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface RolesAspect {

    Flux<RoleInfo> findRoles(RoleInfo filter);

    Mono<QueryResult<RoleInfo>> queryRoles(RoleInfo filter);

    Mono<RoleInfo> loadRole(String name);
}
