// Stand-in for the platform's base library: a person's name and email.
package inc.yukawa.chain.base.core.domain.person;

import lombok.Data;

@Data
public class Person {
    private String firstName;
    private String lastName;
    private String email;
}
