/*
 * Declares how a user's group memberships change: add, remove or replace, either with one group
 * given by a Membership or with a list of groups given by a UserGroups.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.modules.main.core.domain.group.Membership;
import inc.yukawa.chain.modules.main.core.domain.group.UserGroups;

import reactor.core.publisher.Mono;

public interface MembershipAspect {

    Mono<EditResult> assign(Membership membership);

    Mono<EditResult> remove(Membership membership);

    Mono<EditResult> replace(Membership membership);

    Mono<EditResult> assignUserGroups(UserGroups userGroups);

    Mono<EditResult> removeUserGroups(UserGroups userGroups);

    Mono<EditResult> replaceUserGroups(UserGroups userGroups);
}
