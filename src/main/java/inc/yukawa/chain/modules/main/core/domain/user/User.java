/*
 * Holds a user account: ids, a password, person details, and group and role names.
 */
package inc.yukawa.chain.modules.main.core.domain.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import inc.yukawa.chain.base.core.domain.person.Person;

import java.util.List;

import lombok.Data;

@Data
public class User {
    private String userId;
    private String username;
    /**
     * Jackson reads the password from input but never writes it to output.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String password;
    private Person person;
    private List<String> groups;
    private List<String> roles;
}
