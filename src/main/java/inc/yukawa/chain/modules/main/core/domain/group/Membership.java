/*
 * Pairs one username with one group name; validation rejects blanks in both.
 */
package inc.yukawa.chain.modules.main.core.domain.group;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class Membership {
    @NotBlank
    private String username;
    @NotBlank
    private String group;
}
