/*
 * Names the org, the invitee's email and the language of the invitation mail.
 */
package inc.yukawa.chain.modules.main.core.domain.org;

import lombok.Data;

@Data
public class OrgInvitation {
    private String orgId;
    private String email;
    private String lang;
}
