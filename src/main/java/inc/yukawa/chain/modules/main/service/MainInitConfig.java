/*
 * Runs as the init step named main-templates and writes straight into the map that TemplateService
 * exposes.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.notification.Template;
import inc.yukawa.chain.kafka.config.InitConfigBase;

import org.springframework.stereotype.Component;

/**
 * Creates the mail templates that the password reset and the org invitation send, when absent.
 */
@Component
public class MainInitConfig extends InitConfigBase {

    private final TemplateService templates;

    public MainInitConfig(TemplateService templates) {
        super("main-templates");
        this.templates = templates;
    }

    @Override
    public void init() {
        // putIfAbsent keeps any template already stored under the key, so running init again never
        // overwrites an edited template. NotificationService fills the braced names from the
        // notification's params.
        templates.items.putIfAbsent("password-reset", new Template("password-reset", "Your new password",
                "Hello {username}, your new password is {password}"));
        templates.items.putIfAbsent("org-invitation", new Template("org-invitation", "Invitation to {org}",
                "You are invited to join {org}."));
    }
}
