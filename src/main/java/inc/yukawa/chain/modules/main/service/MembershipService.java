/*
 * Edits the group lists of users held in UserService's store and checks each group name against
 * GroupService. Every public method funnels into change with a username, the group names and a set
 * operation: add, remove or replace. The user object in the store is changed in place, and only
 * when the returned Mono is subscribed.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.modules.main.core.aspect.MembershipAspect;
import inc.yukawa.chain.modules.main.core.domain.group.Membership;
import inc.yukawa.chain.modules.main.core.domain.group.UserGroups;
import inc.yukawa.chain.modules.main.core.domain.user.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class MembershipService implements MembershipAspect {

    /**
     * The user and group stores are read directly through their package-level get, which throws
     * NOT_FOUND for unknown keys.
     */
    private final UserService users;
    private final GroupService groups;

    public MembershipService(UserService users, GroupService groups) {
        this.users = users;
        this.groups = groups;
    }

    @Override
    public Mono<EditResult> assign(Membership membership) {
        return change(membership.getUsername(), List.of(membership.getGroup()), Set::addAll);
    }

    @Override
    public Mono<EditResult> remove(Membership membership) {
        return change(membership.getUsername(), List.of(membership.getGroup()), Set::removeAll);
    }

    @Override
    public Mono<EditResult> replace(Membership membership) {
        return change(membership.getUsername(), List.of(membership.getGroup()), MembershipService::replaceAll);
    }

    @Override
    public Mono<EditResult> assignUserGroups(UserGroups userGroups) {
        return change(userGroups.getUsername(), userGroups.getGroups(), Set::addAll);
    }

    @Override
    public Mono<EditResult> removeUserGroups(UserGroups userGroups) {
        return change(userGroups.getUsername(), userGroups.getGroups(), Set::removeAll);
    }

    @Override
    public Mono<EditResult> replaceUserGroups(UserGroups userGroups) {
        return change(userGroups.getUsername(), userGroups.getGroups(), MembershipService::replaceAll);
    }

    /**
     * Clears the current groups, then adds the given ones in their order, so duplicates in the
     * list collapse to one entry.
     */
    private static void replaceAll(Set<String> current, List<String> given) {
        current.clear();
        current.addAll(given);
    }

    private Mono<EditResult> change(String username, List<String> names, BiConsumer<Set<String>, List<String>> change) {
        // Deferred until subscription, so lookup failures surface as error signals.
        return Mono.fromCallable(() -> {
            // An unknown user, or any unknown group name on the next line, fails with NOT_FOUND
            // before the user is modified, so a request with one bad name changes nothing.
            User user = users.get(username);
            names.forEach(groups::get);
            // A LinkedHashSet keeps the existing order and drops duplicates: groups [a, b] plus
            // [b, c] gives [a, b, c], and removing a group the user lacks is a no-op. A null group
            // list counts as empty.
            Set<String> current = new LinkedHashSet<>(MemoryStore.orEmpty(user.getGroups()));
            change.accept(current, names);
            // A fresh list replaces the user's list object; the set itself is not stored.
            user.setGroups(new ArrayList<>(current));
            return new EditResult(username);
        });
    }
}
