/*
 * Declares user management that is generic in the user and filter types. It covers loading one
 * user by filter, queries and a byte export, create, edit, merge, delete and register, password
 * reset and change, and role synchronization. The self-service calls and editUserProfile take a
 * plain User or a CredentialsChange rather than the generic type, and synchronizeRoles answers
 * plain User objects. The reset calls also take a language string next to the user.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.domain.user.CredentialsChange;
import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;
import inc.yukawa.chain.security.domain.Credentials;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface UserAspectGeneric<V extends User, F extends UserFilter> {

    Mono<V> loadUser(UserFilter filter);

    Mono<QueryResult<V>> queryUsers(F filter);

    Mono<byte[]> exportUsers(F filter);

    Mono<EditResult> createUser(V user);

    Mono<EditResult> editUser(V user);

    Mono<EditResult> mergeUser(V user);

    Mono<EditResult> deleteUser(String username);

    Mono<EditResult> registerUser(V user);

    Mono<EditResult> resetPassword(V user, String lang);

    Mono<EditResult> selfResetPassword(V user, String lang);

    Mono<EditResult> changePassword(Credentials credentials);

    Mono<EditResult> selfChangePassword(CredentialsChange credentialsChange);

    Mono<EditResult> editUserProfile(User user);

    Mono<EditResult> selfPersonMerge(User user);

    Flux<User> synchronizeRoles(F filter);
}
