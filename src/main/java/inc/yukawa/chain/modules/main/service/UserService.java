/*
 * Manages users in a MemoryStore keyed by username and serves them to Spring Security's reactive
 * sign-in. Create and register encode any password they are given. Edits copy the stored password
 * over the one sent. The password routes and reset mails replace the password by changing, in
 * place, the stored user that get returns. Profile routes either replace or merge the stored
 * person, and the self-service routes take the user from the sign-in. Role synchronisation fills
 * each user's roles from its groups in GroupService, and findByUsername turns those roles into
 * authorities.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.person.Person;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.UserAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.user.CredentialsChange;
import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.jwt.util.AuthContextHelper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Users are kept under their username. Passwords are kept BCrypt-encoded and change only through
 * the password routes; an edit keeps the generated userId when it sends none. The users are also the sign-in's users, with their roles as authorities.
 */
@Service
public class UserService extends MemoryStore<User, UserFilter> implements UserAspectGeneric<User, UserFilter>, ReactiveUserDetailsService {

    private final PasswordEncoder encoder;
    /**
     * Sends the password-reset mail built from the user's email, language and parameters.
     */
    private final NotificationService notifications;
    /**
     * Only its items map is read, to turn a user's group names into the roles those groups list.
     */
    private final GroupService groups;
    /**
     * Created here rather than injected; it supplies the signed-in username for selfPersonMerge.
     */
    private final AuthContextHelper authContext = new AuthContextHelper();

    public UserService(PasswordEncoder encoder, NotificationService notifications, GroupService groups) {
        // Passes the username as key, the filter's keyword and the values a keyword is checked
        // against: userId and the person's first name, last name and email. The tests find a user
        // by the upper-cased last name, so case plays no part.
        super(User::getUsername, UserFilter::getKeyword, User::getUserId, user -> person(user).getFirstName(),
                user -> person(user).getLastName(), user -> person(user).getEmail());
        this.encoder = encoder;
        this.notifications = notifications;
        this.groups = groups;
    }

    private static Person person(User user) {
        // Returns a fresh, unstored Person when the user has none, so the constructor's accessors,
        // exportUsers and reset read empty fields instead of failing on null. Setting fields on
        // that Person changes nothing stored.
        return user.getPerson() != null ? user.getPerson() : new Person();
    }

    private Predicate<User> matching(UserFilter filter) {
        // Both parts must hold: the store's keyword test and an is check on the username. The
        // tests show that check narrowing a query or an export to the one named user.
        return matches(filter.getKeyword()).and(user -> is(filter.getUsername(), user.getUsername()));
    }

    @Override
    public Mono<User> loadUser(UserFilter filter) {
        // Looks up by username only; the filter's keyword plays no part here.
        return load(filter.getUsername());
    }

    @Override
    public Mono<QueryResult<User>> queryUsers(UserFilter filter) {
        return query(matching(filter), null);
    }

    @Override
    public Mono<byte[]> exportUsers(UserFilter filter) {
        // The header names four columns, and each row fills them in the same order.
        StringBuilder csv = new StringBuilder("username,firstName,lastName,email\n");
        for (User user : list(matching(filter))) {
            Person person = person(user);
            // A missing value becomes an empty field, so a user without email ends its row with a
            // bare comma, as in u1,A,B, followed by the newline.
            csv.append(Stream.of(user.getUsername(), person.getFirstName(), person.getLastName(), person.getEmail())
                    .map(value -> value == null ? "" : value).collect(Collectors.joining(",", "", "\n")));
        }
        return Mono.just(csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Mono<EditResult> createUser(User user) {
        // Every new user gets a random UUID as userId unless one is sent; selfResetPassword can
        // find a user by it.
        if (user.getUserId() == null) {
            user.setUserId(UUID.randomUUID().toString());
        }
        // The password is encoded before create, so the store never holds it in plain form. A user
        // created without a password keeps null, and findByUsername then refuses it sign-in.
        if (user.getPassword() != null) {
            user.setPassword(encoder.encode(user.getPassword()));
        }
        return create(user);
    }

    @Override
    public Mono<EditResult> editUser(User user) {
        // fromCallable defers the lookup to subscription, so an unknown username surfaces as the
        // error of the returned Mono rather than as a thrown exception.
        return Mono.fromCallable(() -> {
            User stored = get(keyOf(user));
            // Whatever password the edit sends is overwritten by the stored encoded one, so a full
            // replace can neither change nor drop it.
            user.setPassword(stored.getPassword());
            if (user.getUserId() == null) {
                user.setUserId(stored.getUserId());
            }
            return user;
        }).flatMap(this::edit);
    }

    @Override
    public Mono<EditResult> mergeUser(User user) {
        return Mono.fromCallable(() -> {
            User stored = get(keyOf(user));
            // Cleared so the merge cannot carry a password into the stored user.
            user.setPassword(null);
            merge(user, stored);
            // merge writes into the stored user in place, so no edit call follows. The tests show
            // that a merge sending only groups keeps the stored person.
            return new EditResult(stored.getUsername());
        });
    }

    @Override
    public Mono<EditResult> deleteUser(String username) {
        return delete(username);
    }

    @Override
    public Mono<EditResult> registerUser(User user) {
        return Mono.defer(() -> {
            // The checks run inside defer, so a failed require becomes the Mono's error; the tests
            // answer a registration without password with 400.
            require(given(user.getUsername()) && given(user.getPassword()), "username and password");
            return createUser(user);
        });
    }

    @Override
    public Mono<EditResult> resetPassword(User user, String lang) {
        return Mono.defer(() -> {
            require(given(user.getUsername()), "username");
            return reset(get(user.getUsername()), lang);
        });
    }

    @Override
    public Mono<EditResult> selfResetPassword(User user, String lang) {
        return Mono.defer(() -> {
            require(given(user.getUsername()) || given(user.getUserId()), "username or userId");
            // When no username is given, require guarantees a userId. A scan over all stored users
            // then takes the first with an equal userId, and finding none yields notFound.
            return reset(given(user.getUsername()) ? get(user.getUsername()) : items.values().stream()
                    .filter(stored -> user.getUserId().equals(stored.getUserId())).findFirst()
                    .orElseThrow(() -> notFound(user.getUserId())), lang);
        });
    }

    // The new password is set once its mail is sent.
    private Mono<EditResult> reset(User user, String lang) {
        String email = person(user).getEmail();
        require(given(email), "email");
        // A random UUID with its hyphens removed gives 32 hexadecimal characters with no spaces.
        String password = UUID.randomUUID().toString().replace("-", "");
        // The template receives the username and the plain password. If the send fails or
        // completes empty, the map never runs and the old password stays.
        return notifications.send(email, "password-reset", lang, Map.of("username", user.getUsername(), "password", password))
                .map(sent -> {
                    // Only the encoded form is kept, set directly on the stored user.
                    user.setPassword(encoder.encode(password));
                    return new EditResult(user.getUsername());
                });
    }

    @Override
    public Mono<EditResult> changePassword(Credentials credentials) {
        // Sets the password without checking the old one; selfChangePassword adds that check
        // first.
        return Mono.fromCallable(() -> setPassword(credentials));
    }

    @Override
    public Mono<EditResult> selfChangePassword(CredentialsChange credentialsChange) {
        return Mono.fromCallable(() -> {
            User user = get(credentialsChange.getUsername());
            // All three must hold before the new password is set, so a user stored without a
            // password fails too. The tests answer a stale old password with 400.
            require(credentialsChange.getOldPassword() != null && user.getPassword() != null
                    && encoder.matches(credentialsChange.getOldPassword(), user.getPassword()), "the right old password");
            // CredentialsChange is passed as Credentials, so its username and new password go
            // through the same checks and encoding.
            return setPassword(credentialsChange);
        });
    }

    private EditResult setPassword(Credentials credentials) {
        // The following get throws for an unknown username, which the tests answer with 404. The
        // password is then set on the stored user in place, not through edit.
        require(given(credentials.getUsername()) && given(credentials.getPassword()), "username and password");
        get(credentials.getUsername()).setPassword(encoder.encode(credentials.getPassword()));
        return new EditResult(credentials.getUsername());
    }

    @Override
    public Mono<EditResult> editUserProfile(User user) {
        return Mono.fromCallable(() -> {
            // The sent person replaces the stored one whole, with no merge, so fields left out of
            // it are lost.
            require(given(user.getUsername()) && user.getPerson() != null, "username and person");
            get(user.getUsername()).setPerson(user.getPerson());
            return new EditResult(user.getUsername());
        });
    }

    @Override
    public Mono<EditResult> selfPersonMerge(User user) {
        // A signed-in user is needed: an empty username from the auth context becomes 401.
        return authContext.getUsername()
                .switchIfEmpty(Mono.error(() -> new ResponseStatusException(HttpStatus.UNAUTHORIZED)))
                .map(username -> {
                    User stored = get(username);
                    // A stored user without a person first gets an empty one, so the merge has a
                    // target that stays attached to the user.
                    if (stored.getPerson() == null) {
                        stored.setPerson(new Person());
                    }
                    // Copies the sent person's fields into the stored person; the tests show a
                    // sent lastName added while the stored firstName stays.
                    merge(user.getPerson(), stored.getPerson());
                    return new EditResult(username);
                });
    }

    @Override
    public Flux<User> synchronizeRoles(UserFilter filter) {
        return find(matching(filter), null).map(user -> {
            // Group names without a GroupService entry are dropped. Roles are collected group by
            // group in the user's order, and duplicates are removed keeping the first. Example: A
            // lists ROLE_ADMIN and ROLE_USER, and B lists ROLE_USER; together they give
            // ROLE_ADMIN, ROLE_USER.
            user.setRoles(orEmpty(user.getGroups()).stream().map(groups.items::get).filter(Objects::nonNull)
                    .flatMap(group -> orEmpty(group.getRoles()).stream()).distinct().collect(Collectors.toList()));
            return user;
        });
    }

    @Override
    public Mono<UserDetails> findByUsername(String username) {
        // A user without password yields an empty Mono and so cannot sign in. Otherwise the stored
        // encoded password goes to Spring Security for matching, and each role becomes an
        // authority.
        return load(username).filter(user -> user.getPassword() != null)
                .map(user -> org.springframework.security.core.userdetails.User.withUsername(username)
                        .password(user.getPassword()).authorities(orEmpty(user.getRoles()).toArray(String[]::new)).build());
    }
}
