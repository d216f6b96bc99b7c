/*
 * Sends notifications as plain-text mail through Spring's JavaMailSender. Subject and text come
 * from the notification unless it names a template; then the template from TemplateService's store
 * replaces both, with {name} placeholders filled from the params. The blocking send runs on the
 * bounded elastic scheduler, and OrgService calls the package-level overload to send by template.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.notification.Notification;
import inc.yukawa.chain.base.core.domain.notification.Template;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.modules.main.core.aspect.NotificationAspect;

import java.util.Map;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

@Service
public class NotificationService implements NotificationAspect {

    private final JavaMailSender mailSender;
    private final TemplateService templates;

    public NotificationService(JavaMailSender mailSender, TemplateService templates) {
        this.mailSender = mailSender;
        this.templates = templates;
    }

    // With a template, "<template>.<lang>" is taken when it exists, else "<template>".
    @Override
    public Mono<EditResult> send(Notification notification) {
        return Mono.fromCallable(() -> {
            SimpleMailMessage mail = new SimpleMailMessage();
            mail.setTo(notification.getTo());
            mail.setSubject(notification.getSubject());
            mail.setText(notification.getText());
            if (notification.getTemplate() != null) {
                // Looks up the language variant in the map directly, because a miss here must fall
                // through to the base template instead of failing.
                Template template = templates.items.get(notification.getTemplate() + "." + notification.getLang());
                if (template == null) {
                    // get throws NOT_FOUND when the base template is absent too, and then no mail
                    // is sent.
                    template = templates.get(notification.getTemplate());
                }
                // A template overrides any subject and text the notification carried.
                mail.setSubject(fill(template.getSubject(), notification.getParams()));
                mail.setText(fill(template.getText(), notification.getParams()));
            }
            mailSender.send(mail);
            // The result carries the recipient address as its key.
            return new EditResult(notification.getTo());
        }).subscribeOn(Schedulers.boundedElastic());
    }

    /**
     * Builds a template-only notification for callers in this package and sends it through the
     * same path.
     */
    Mono<EditResult> send(String to, String template, String lang, Map<String, String> params) {
        Notification notification = new Notification();
        notification.setTo(to);
        notification.setTemplate(template);
        notification.setLang(lang);
        notification.setParams(params);
        return send(notification);
    }

    /**
     * Replaces each {key} with its value: "Invitation to {org}" with org=Sales gives "Invitation
     * to Sales". A null value becomes the text "null", and placeholders without a param stay as
     * they are.
     */
    private static String fill(String text, Map<String, String> params) {
        if (text != null && params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                text = text.replace("{" + param.getKey() + "}", String.valueOf(param.getValue()));
            }
        }
        return text;
    }
}
