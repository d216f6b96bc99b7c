// Stand-in for the platform's base library: a mail to send, its own or from a template.
package inc.yukawa.chain.base.core.domain.notification;

import java.util.Map;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class Notification {
    @NotBlank
    @Email
    private String to;
    private String subject;
    private String text;
    private String template;
    private String lang;
    private Map<String, String> params;
}
