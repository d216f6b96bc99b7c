/*
 * Abstract base for user controllers under the users path, generic in the user type V and filter
 * type F so subclasses bind request bodies to their own types. Each handler logs the concrete
 * subclass name, then makes a single call on the UserAspectGeneric held in the service field and
 * returns its Mono or Flux. The password-reset handlers reduce the request locale to a language
 * code before passing it on. Subclasses such as UsersAspectRest add @RestController, pick a
 * profile and pass in the aspect.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.person.Person;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.UserAspectGeneric;
import inc.yukawa.chain.modules.main.core.domain.user.CredentialsChange;
import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;
import inc.yukawa.chain.security.domain.Credentials;
import inc.yukawa.chain.security.jwt.util.AuthContextHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Locale;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

import springfox.documentation.annotations.ApiIgnore;

@RequestMapping(path = "users", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Api(tags = "Users")
public abstract class UserAspectRestBase<V extends User, F extends UserFilter> extends RestControllerFlux {

    // The logger is keyed on the base class for all subclasses, so each message includes
    // getClass().getSimpleName() to show which concrete controller handled the call.
    private static final Logger log = LoggerFactory.getLogger(UserAspectRestBase.class);

    // Set once in the constructor; every handler below delegates to it.
    protected final UserAspectGeneric<V, F> service;

    protected AuthContextHelper authContext;

    public UserAspectRestBase(UserAspectGeneric<V, F> aspect) {
        this.authContext = new AuthContextHelper();
        this.service = aspect;
    }

    @GetMapping("/{username}")
    @ApiOperation(value = "loadUser")
    public Mono<V> loadUser(@PathVariable("username") @NotNull String username) {
        log.debug("[{}] loadUser: {}", this.getClass().getSimpleName(), username);
        // The username is wrapped in a plain UserFilter, not F, so subclass-specific filter fields
        // are not set for this lookup.
        return service.loadUser(new UserFilter(username));
    }

    @PostMapping("/query")
    @ApiOperation(value = "queryUsers")
    public Mono<QueryResult<V>> queryUsers(@RequestBody @ApiParam("filter") F filter) {
        log.debug("[{}] queryUsers: {}", this.getClass().getSimpleName(), filter);
        return service.queryUsers(filter);
    }

    @PostMapping(value = "/export")
    @ApiOperation(value = "exportUsers", response = byte[].class)
    public Mono<byte[]> exportUsers(@ApiParam(required = true, name = "filter") @RequestBody F filter) {
        log.debug("[{}] exportUsers: {}", this.getClass().getSimpleName(), filter);
        return service.exportUsers(filter);
    }

    @PostMapping
    @ApiOperation(value = "createUser", response = EditResult.class)
    public Mono<EditResult> createUser(@ApiParam(required = true, name = "user") @RequestBody V user) {
        log.debug("[{}] createUser: {}", this.getClass().getSimpleName(), user);
        return service.createUser(user);
    }

    @PutMapping
    @ApiOperation(value = "updateUser", response = EditResult.class)
    public Mono<EditResult> updateUser(@ApiParam(required = true, name = "user") @RequestBody V user) {
        log.debug("[{}] updateUser: {}", this.getClass().getSimpleName(), user);
        return service.editUser(user);
    }

    @PostMapping(value = "/merge")
    @ApiOperation(value = "merge")
    public Mono<EditResult> merge(@ApiParam(required = true, name = "user") @RequestBody V user) {
        log.debug("[{}] merge: {}", this.getClass().getSimpleName(), user);
        return service.mergeUser(user);
    }

    @DeleteMapping(path = "/{username}")
    @ApiOperation(value = "deleteUser", response = EditResult.class)
    public Mono<EditResult> deleteUser(@PathVariable("username") String username) {
        log.debug("[{}] deleteUser: {}", this.getClass().getSimpleName(), username);
        return service.deleteUser(username);
    }

    @PostMapping("/register")
    @ApiOperation(value = "registerUser", notes = "username and password are mandatory", response = User.class)
    public Mono<EditResult> registerUser(@RequestBody V user) {
        log.debug("[{}] registerUser", this.getClass().getSimpleName());
        return service.registerUser(user);
    }

    @PostMapping(value = "/password/reset")
    @ApiOperation(value = "resetPassword", notes = "username is mandatory")
    public Mono<EditResult> resetPassword(@RequestBody V user, @ApiIgnore Locale locale) {
        log.debug("[{}] resetPassword: {} with locale: {}", this.getClass().getSimpleName(), user, locale);
        // Spring resolves the Locale from the request, and only its language reaches the service,
        // e.g. de-CH becomes de; a null locale gives null. @ApiIgnore keeps this parameter out of
        // the API docs.
        String lang = locale != null ? locale.getLanguage() : null;
        return service.resetPassword(user, lang);
    }

    @PostMapping(value = "/password/self-reset")
    @ApiOperation(value = "selfResetPassword", notes = "Triggers self password reset flow for given user. Username or userId is mandatory.")
    public Mono<EditResult> selfResetPassword(@RequestBody V user, @ApiIgnore Locale locale) {
        log.debug("[{}] selfResetPassword: {} with locale: {}", this.getClass().getSimpleName(), user, locale);
        // Same locale-to-language conversion as resetPassword, but routed to selfResetPassword,
        // which per the notes takes a username or userId.
        String lang = locale != null ? locale.getLanguage() : null;
        return service.selfResetPassword(user, lang);
    }

    @PostMapping("/password/change")
    @ApiOperation(value = "changePassword", notes = "username and password are mandatory", response = User.class)
    public Mono<EditResult> changePassword(@RequestBody Credentials credentials) {
        log.debug("[{}] changePassword", this.getClass().getSimpleName());
        return service.changePassword(credentials);
    }

    @PostMapping("/password/self-change")
    @ApiOperation(value = "selfChangePassword", notes = "username, password and oldPassword are mandatory")
    public Mono<EditResult> selfChangePassword(@RequestBody CredentialsChange credentialsChange) {
        log.debug("[{}] selfChangePassword", this.getClass().getSimpleName());
        return service.selfChangePassword(credentialsChange);
    }

    @PostMapping("/profile")
    @ApiOperation(value = "editUserProfile", notes = "username and person are mandatory", response = User.class)
    public Mono<EditResult> editUserProfile(@RequestBody User user) {
        log.debug("[{}] editUserProfile: {}", this.getClass().getSimpleName(), user);
        return service.editUserProfile(user);
    }

    @PostMapping("/profile/merge")
    @ApiOperation(value = "selfPersonMerge")
    public Mono<EditResult> selfPersonMerge(@RequestBody Person person) {
        log.debug("[{}] selfPersonMerge: {}", this.getClass().getSimpleName(), person);
        // The person is placed in a fresh User that has nothing else set, and that User is what
        // selfPersonMerge receives.
        User u = new User();
        u.setPerson(person);
        return service.selfPersonMerge(u);
    }

    @PostMapping("/admin/synchronizeRoles")
    @ApiOperation(value = "synchronizeRoles", notes = "synchronize user roles to security-service")
    public Flux<User> synchronizeRoles(@ApiParam(required = true, name = "filter") @RequestBody F userFilter) {
        log.debug("[{}] synchronizeRoles: {}", this.getClass().getSimpleName(), userFilter);
        return service.synchronizeRoles(userFilter);
    }
}
